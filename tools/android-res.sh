#!/usr/bin/env bash
# Unpack AARs copied by maven-dependency-plugin, put their classes on the class path
# (target/classes, target/test-classes), sanitize their res/ for aapt v1, run aapt once,
# and write Robolectric's test_config.properties.
set -euo pipefail
BASE=$1; APP_PKG=$2
T=$BASE/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$T/aar-unpacked" "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
pkgs=(); resargs=()
for kind in main test; do
  [ -d "$T/aar-$kind" ] || continue
  dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
  for aar in "$T/aar-$kind"/*.aar; do
    n=$(basename "$aar" .aar); d=$T/aar-unpacked/$n
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF'
    done
    if [ $kind = main ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        cp -r "$d/res" "$T/aar-res/$n"; resargs+=(-S "$T/aar-res/$n")
      fi
    fi
  done
done
# aapt2-only syntax -> aapt v1
find "$T/aar-res" -name '*$*' | while read -r f; do mv "$f" "$(dirname "$f")/$(basename "$f" | sed 's/\$/zz_/g')"; done
find "$T/aar-res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s/<id(\s+name="[^"]+")\s*\/>/<item type="id"$1\/>/g;
  s/<attr(\s+)format="[^"]*"(\s+name="android:[^"]+")/<attr$1$2/g;
  s/<attr(\s+name="android:[^"]+")\s+format="[^"]*"/<attr$1/g;
  s/<attr\s+name="android:lStar"\s*\/>/<attr format="float" name="android_lStar"\/>/g;'
find "$T/aar-res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g; s/\/\$/\/zz_/g'
# com.mopub.mobileads: MoPub's own classes (MoPubView) read the merged R under that package name
extra=$(IFS=:; echo "${pkgs[*]}"):com.mopub.mobileads
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${resargs[@]}" \
  -A "$BASE/src/main/assets" --extra-packages "$extra" -I "$FW" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: R.java for $APP_PKG + ${#pkgs[@]} library packages, $T/resources.ap_"
