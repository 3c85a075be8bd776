#!/bin/bash
# Run by exec-maven-plugin in generate-sources: aapt.sh <basedir> <build dir> <app package>
# Puts each AAR's jars on the class path and compiles all resources with Debian's aapt.
set -euo pipefail
base=$1 out=$2 pkg=$3
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$gen"

res=(-S "$base/src/main/res")     # app first: with several -S, aapt lets the first one win
pkgs=()
assets=()
if [ -d "$base/src/main/assets" ]; then assets+=(-A "$base/src/main/assets"); fi
for a in "$out"/aar/*/*.aar; do   # copied by maven-dependency-plugin to aar/<scope>/<name>.aar
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d" && rm "$a"   # rm: no stale copy after a version change
  case $a in "$out"/aar/test/*) cls=$out/test-classes ;; *) cls=$out/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$cls"; fi
  done
  [ "$cls" = "$out/classes" ] || continue
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  # a library with a non-empty R.txt uses its own R class: aapt writes it too (--extra-packages)
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"

# Robolectric's build-system API (binary resources): read from the test class path
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
