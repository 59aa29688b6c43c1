#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of every AAR on the class path
# (target/classes, or target/test-classes for test-scope AARs), links the app's resources with the
# AARs' resources through Debian's aapt into R classes for each package, and writes Robolectric's
# test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=${TARGET:-$base/target}
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_args=()
packages=()
unpack() { # aar, destination of classes
  local aar=$1 dest=$2 name
  name=$(basename "$aar" .aar)
  [ -d "$t/aar-x/$name" ] && return 0
  mkdir -p "$t/aar-x/$name"
  unzip -qo "$aar" -d "$t/aar-x/$name"
  for jar in "$t/aar-x/$name"/classes.jar "$t/aar-x/$name"/libs/*.jar; do
    # unzip cautions when a jar has no META-INF to leave out; that is not an error.
    [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$dest" | grep -v '^caution: excluded' || true; }
  done
  if [ -d "$t/aar-x/$name/res" ] && [ -n "$(ls -A "$t/aar-x/$name/res")" ]; then
    res_args+=(-S "$t/aar-x/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/aar-x/$name/AndroidManifest.xml" | head -n 1)")
  fi
}
for aar in "$t"/aar/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aar-test/*.aar; do unpack "$aar" "$t/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}:com.drameria.common")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra" \
  2> >(grep -v "libpng warning" >&2)
# src/main/java holds com.mk.thermometer.Manifest itself, so aapt's copy is dropped.
rm -f "$t/generated-sources/r/com/mk/thermometer/Manifest.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.mk.thermometer
PROPS
