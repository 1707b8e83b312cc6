#!/usr/bin/env bash
# Unpacks the AAR dependencies and makes R for every package with one aapt run (see README).
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
RES_ARGS=()
PKGS=()
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d $T/classes
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qqo "$jar" -d $T/classes; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
PKGS+=(com.weltera.newby com.weltera.newby_common com.weltera.newby_master com.weltera.newby_ui com.weltera.newby_pay)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${RES_ARGS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$EXTRA"
rm -f $T/generated-sources/r/com/weltera/newbyfarmer/Manifest.java
# ButterKnife's copy of R for QuestionAddActivity
sed 's/public final class R {/public final class R2 {/' $T/generated-sources/r/com/weltera/newby_common/R.java \
  > $T/generated-sources/r/com/weltera/newby_common/R2.java
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.weltera.newbyfarmer
EOF
