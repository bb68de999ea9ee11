#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, links every resource with Debian's aapt
# into R classes and target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/tmp
res_args=(-S src/main/res)
packages=com.example.numpad
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$aar")
  # androidx.test:monitor serves the tests only
  out=$T/classes; [[ $name == monitor-* || $name == espresso-* ]] && out=$T/test-classes
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd $out && jar xf "$OLDPWD/$j")
  done
  [[ $out == $T/test-classes ]] && continue
  if [ -d "$dir/res" ]; then
    # aapt1 rejects some of the newer library XML: rewrite the unpacked copies only
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ "$pkg" != androidx.recyclerview ] && packages+=":$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=de.th.scorecounter
PROPS
