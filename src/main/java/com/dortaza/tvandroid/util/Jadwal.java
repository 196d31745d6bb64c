/*
 * Holds one schedule row as plain strings (programme name, start time, end time and image
 * address), filled through setters and read by JadwalAdapter when a grid cell is bound; unset
 * fields stay null.
 */
package com.dortaza.tvandroid.util;

public class Jadwal {
    private String acara, jam_mulai, jam_selesai, imageUrl;

    public String getAcara() {
        return acara;
    }

    public void setAcara(String acara) {
        this.acara = acara;
    }

    public String getJam_mulai() {
        return jam_mulai;
    }

    public void setJam_mulai(String jam_mulai) {
        this.jam_mulai = jam_mulai;
    }

    public String getJam_selesai() {
        return jam_selesai;
    }

    public void setJam_selesai(String jam_selesai) {
        this.jam_selesai = jam_selesai;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
