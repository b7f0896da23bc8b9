#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the unpacked AARs' classes beside ours,
# makes R for this project and every AAR package with Debian's aapt, and writes the resources
# APK and the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_args=() packages=()
for file in "$target"/aars/*.aar; do
  aar="$target/aar/$(basename "$file" .aar)/"
  if [ ! -d "$aar" ]; then
    unzip -qo "$file" -d "$aar"
    # this aapt knows <item type="id"> only, not aapt2's <id> tag
    [ -d "${aar}res" ] && find "${aar}res" -name '*.xml' -path '*/values*' -exec \
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -x 'META-INF/*' -d "$target/classes"
    # Kotlin finds a library's top-level functions (e.g. core-ktx's toUri) through its .kotlin_module
    [ -f "$jar" ] && { unzip -qqo "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; }
  done
  [ -d "${aar}res" ] && res_args+=(-S "${aar}res")
  if [ -f "${aar}AndroidManifest.xml" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)")
  fi
done
packages+=(com.elvator.chat.sdk com.elvator.gamecenter.sdk)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$top/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.game
EOF
