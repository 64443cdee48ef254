#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aar, puts their
# classes on the class paths, links R and the resources apk with Debian's aapt and points
# Robolectric at them.
set -euo pipefail
t=$PWD/target
fw=/usr/share/android-framework-res/framework-res.apk
res=() pkgs=()
for aar in "$t"/aar/*/*.aar; do
  d=$t/unpacked/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  out=$t/classes
  [[ $aar == */aar/test/* ]] && out=$t/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  if [ -d "$d/res" ]; then
    # aapt 1 does not read these AAPT2-only forms
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
      -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" -S src/main/res \
  "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" \
  -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.jalrevia.kjmmgi.rldyaq
END
