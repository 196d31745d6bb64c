/*
 * Binds a list of Jadwal rows to cells inflated from jadwal_item. Each cell shows the row's image
 * through the shared ImageLoader, its acara and its time span. The adapter keeps the list it is
 * given, not a copy, and reads it on every bind and count.
 */
package com.dortaza.tvandroid.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dortaza.tvandroid.R;

import java.util.List;

public class JadwalAdapter extends RecyclerView.Adapter<JadwalAdapter.ViewHolder> {
    List<Jadwal> jadwalList;
    ImageLoader imageLoader;

    public JadwalAdapter(List<Jadwal> jadwalList, Context context) {
        this.jadwalList = jadwalList;
        // Taking the loader from the singleton means every cell shares one image cache and one
        // request queue.
        this.imageLoader = ImageAdapter.getInstance(context).getImageLoader();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed so the
        // layout params from jadwal_item apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jadwal_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Jadwal jadwal = jadwalList.get(position);
        holder.imgjadwal.setImageUrl(jadwal.getImageUrl(), imageLoader);
        holder.acara.setText(jadwal.getAcara());
        // For example, 07:00 and 09:00 give "07:00 - 09:00"; a null time is printed as "null".
        holder.jam.setText(jadwal.getJam_mulai() + " - " + jadwal.getJam_selesai());
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so the list must not be null.
        return jadwalList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView imgjadwal;
        TextView acara, jam;

        ViewHolder(View itemView) {
            super(itemView);
            imgjadwal = itemView.findViewById(R.id.imgjadwal);
            // R.drawable.ld stands until the programme's image has loaded.
            imgjadwal.setDefaultImageResId(R.drawable.ld);
            acara = itemView.findViewById(R.id.acara);
            jam = itemView.findViewById(R.id.jam);
        }
    }
}
