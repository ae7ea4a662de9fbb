#!/bin/bash
# Makes R.java for the app and every package whose R the code or an AAR imports, the resource package
# Robolectric reads, and puts the classes of AAR dependencies on the class path (test AARs on the test one).
set -e
T=target; mkdir -p $T/generated-sources/r $T/classes $T/test-aar-classes $T/test-classes/com/android/tools
res=(-S src/main/res); pk=(com.eltalin.baidushenghuo com.eltalin.common com.eltalin.easyinfo com.eltalin.signin com.talrelor.pay com.amap.api.navi com.chad.library)
for a in $T/aars/*.aar $T/test-aars/*.aar; do [ -f "$a" ] || continue; d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"; done
for d in $T/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar" && rm -rf META-INF)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
for d in $T/test-aars/*/; do
  [ -f "$d/classes.jar" ] && (cd $T/test-aar-classes && unzip -qo "../../$d/classes.jar" && rm -rf META-INF)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$(dpkg -L android-framework-res | grep "framework-res.apk$")" -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.eltalin.kujiang
P
