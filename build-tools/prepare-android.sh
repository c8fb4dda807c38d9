#!/usr/bin/env bash
# Unpacks the AAR dependencies, merges their classes into one folder, runs Debian's aapt over the
# app's and the AARs' resources (R.java + the resource apk) and writes Robolectric's test config.
# Called by pom.xml in generate-sources: prepare-android.sh <build dir> <base dir> <extra packages>
set -euo pipefail
bdir=$1; base=$2; extra=$3
aars=$bdir/aars; classes=$bdir/aar-classes; gen=$bdir/generated-sources/r
rm -rf "$aars" "$gen"; mkdir -p "$aars" "$classes" "$gen" "$bdir/test-config/com/android/tools"
res_args=(); pkgs=()
for f in "$bdir"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$aars/$n
  mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$classes" -x 'META-INF/*'
  # Kotlin finds an AAR's top-level functions through its module file
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || true; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$classes" -x 'META-INF/*'; done
  # aapt 1 rejects <id name="x"/> in values; the same entry as <item type="id"/>
  find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
all=$(printf '%s:' "${pkgs[@]}")$extra
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$all" -F "$bdir/resources.ap_"
cat > "$bdir/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$bdir/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.edu.android.daliketang
PROPS
