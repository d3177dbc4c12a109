#!/bin/sh
# Called by exec-maven-plugin in generate-sources (cwd = project dir), after
# dependency:build-classpath wrote every AAR's path (':'-separated) to target/aars.txt.
# 1) unzip each AAR to target/aar/<name>, put its classes.jar (+libs/*.jar) into target/classes
# 2) aapt: compile app + all AAR resources into target/resources.ap_ and R.java for every package
# 3) write Robolectric's test_config.properties onto the test class path
set -e
T=target; RES="-S src/main/res"; PKGS=""
rm -rf $T/aar; mkdir -p src/main/assets $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  # AARs built for aapt2; aapt1 rejects <id name=../>, format= on android: attrs, forward @id/ refs
  [ -d $d/res ] && RES="$RES -S $d/res" && find $d/res -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' \
    -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  [ -s $d/R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${PKGS#:}" -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.dordalor.thepowerofnow
P
