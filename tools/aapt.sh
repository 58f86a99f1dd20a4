#!/usr/bin/env bash
# Runs Debian's aapt over src/main/res and the AARs' res folders: one resource table
# (target/resources.ap_) and an R for com.yr, each module package and each library that reads its R.
# Also writes Robolectric's test_config.properties so that tests find the manifest and resources.
set -euo pipefail
root=$1 target=$2 deps=$3
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-classes/com/android/tools"
own="com.yr.agora com.yr.base com.yr.discovermodule com.yr.livemodule com.yr.loginmodule com.yr.makefriend
     com.yr.messagecenter com.yr.pay com.yr.player com.yr.privatemodule com.yr.uikit com.yr.userinfo com.yr.tool"
libs=$(grep -vx 'android' "$deps/aar-packages.txt" | tr '\n' ' ')
packages=$(echo $own $libs | tr ' ' ':')
args=()
while read -r res; do args+=(-S "$res"); done <"$deps/aar-res.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${args[@]}" -A "$root/src/main/assets" \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"
cat >"$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.yr
PROPS
