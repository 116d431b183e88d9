#!/bin/sh
# Build step (run by Maven in generate-sources): unpacks each AAR's classes into target/classes and
# makes R and target/resources.ap_ from src/main/res and the AARs' res with Debian's aapt.
set -e
T=${1:-target}
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools
RES=''
PKGS=''
for a in $T/aar/*.aar; do
  n=$(basename $a .aar)
  d=$T/aar-x/$n
  rm -rf $d
  mkdir -p $d
  unzip -qo $a -d $d
  if [ -f $d/classes.jar ]; then unzip -qo $d/classes.jar -d $T/classes; fi
  case $n in androidx.*) continue ;; esac
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
rm -rf $T/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  --extra-packages ${PKGS#:} -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
case $T in /*) ;; *) T="$PWD/$T" ;; esac
printf 'android_resource_apk=%s/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\n' \
  "$T" "$PWD" > $T/test-classes/com/android/tools/test_config.properties
