#!/usr/bin/env bash
# Build step run by Maven (generate-sources): lays out the sources to compile, puts the
# AARs' classes on the class path, and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
SRC=$T/build-src
rm -rf "$SRC" $T/classes $T/kotlin-classes && mkdir -p "$SRC" $T/classes $T/kotlin-classes

# 1. Sources: src/main/java and stubs/src, less the files build/excluded.txt names.
cp -r src/main/java/. "$SRC"/
[ -d stubs/src ] && cp -r stubs/src/. "$SRC"/
{ grep -v '^\s*\(#\|$\)' build/excluded.txt || true; } | while read -r f; do rm -f "$SRC/$f"; done

# 2. AARs: classes on the class path; res with <id name=""/> rewritten for Debian's aapt.
resdirs=(); pkgs=(); mkdir -p $T/aars
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  [ -d "$d" ] || unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  if [ ! -d "$d/classes" ]; then
    mkdir -p "$d/classes"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$d/classes"; unzip -qo "$j" 'META-INF/*.kotlin_module' -d "$d/classes"; } 2>/dev/null || true; done
  fi
  # Kotlin finds a library's top-level functions (viewModels, ...) through its .kotlin_module file.
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$d/classes" 2>/dev/null || true
  cp -r "$d/classes/." $T/classes/
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    resdirs+=(-S "$d/res")
  fi
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# 3. R for the app, for each library with res and for each R alias package the code imports.
pkgs+=($(grep -v '^\s*\(#\|$\)' build/r-packages.txt))
extra=$(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$SRC" -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resdirs[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) --extra-packages "$extra" -F $T/resources.ap_

# 4. What Robolectric reads to find the manifest, the resources and the package.
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zaltefen.jalratec
PROPS
