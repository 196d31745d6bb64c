#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes, and has
# Debian's aapt make R, for the app and each library with resources, and target/res.apk, the
# resources that Robolectric reads through com/android/tools/test_config.properties.
set -e
cd target
res=""
packages=""
for aar in aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then
    res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" -J r -F res.apk \
  -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res $res
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$(cd .. && pwd)/src/main/AndroidManifest.xml" "$PWD/res.apk" \
  > test-classes/com/android/tools/test_config.properties
