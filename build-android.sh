#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build>/aars (classes into <build>/classes, res for aapt),
# then lets Debian's aapt make R.java for the app, each AAR package and com.seldeno.sdk, and the
# binary resources that Robolectric reads (test_config.properties points at them).
set -euo pipefail
build=$1 gen=$2
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$build/classes" "$build/test-classes/com/android/tools" "$gen" "$build/aar-x"
res_args=() packages=com.seldeno.sdk
for aar in "$build"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir="$build/aar-x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$build/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$packages" -F "$build/resources.ap_"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.prinolix.qrcode.hubei_suizhou
EOF
