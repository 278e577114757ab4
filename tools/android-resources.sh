#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar: their classes go into
# target/classes, their resources (minus what aapt v1 on API 29 can't read) join the app's, and
# aapt writes R for the app and each library package plus the resource apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; x=$t/aar-x; fw=/usr/share/android-framework-res/framework-res.apk
[ -f $t/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml tools $t/aar -newer $t/resources.ap_ | head -1)" ] && exit 0
rm -rf $x $t/generated-sources/r; mkdir -p $x $t/classes $t/generated-sources/r
args=(); pkgs=()
for aar in $t/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$x/$n
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  if [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
    args+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
python3 tools/normalize-res.py $x $fw
extra=$(IFS=:; echo "${pkgs[*]}")
# aapt v1 on API 29 knows no foreground service type newer than API 29 (camera, microphone): its copy
# of the manifest goes without them; Robolectric reads the manifest itself.
mkdir -p $t/aapt; sed 's/ android:foregroundServiceType="[^"]*"//' src/main/AndroidManifest.xml > $t/aapt/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M $t/aapt/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I $fw -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra" $([ -d src/main/assets ] && echo -A src/main/assets)
python3 tools/patch-r.py $t/aar $t/generated-sources/r
mkdir -p $t/classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.cylavel.ofxclmobile.catholicfcu\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/classes/com/android/tools/test_config.properties
