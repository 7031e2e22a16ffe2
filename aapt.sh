#!/bin/sh
# Unpacks the AARs onto the class path and makes R and target/resources.ap_ with Debian's aapt.
set -e
T=$PWD/target; mkdir -p $T/gen $T/classes $T/test-classes/com/android/tools
S=""; P=""
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  case $a in */androidx.test*) o=test-classes;; *) o=classes;; esac
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/$o -x 'META-INF/*'
  case $a in */com.android.support*) continue;; esac
  [ -d $d/res ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J $T/gen -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.hs.musicplayer\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ > $T/test-classes/com/android/tools/test_config.properties
