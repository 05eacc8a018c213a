#!/bin/sh
# Run by Maven (exec-maven-plugin) after copy-dependencies: unpacks each AAR, puts its classes on the
# class path (test-scope ones into test-classes), links the resources with aapt into the R sources and
# target/resources.ap_, and writes the config through which Robolectric finds the app.
set -e
t=$PWD/target
res= pkgs=
for a in "$t"/aar-test/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  out=$t/test-classes
  if [ -f "$t/aar/$n.aar" ]; then
    out=$t/classes
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    case $p in me.dm7.barcodescanner.*) ;; *) pkgs="$pkgs${pkgs:+:}$p" ;; esac
  fi
  mkdir -p "$out"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.quatera.oracle.superbollati
EOP
