# Run by the pom before compiling: unpacks the AARs that it copied to target/aar onto the class
# paths, then makes R.java and the resource apk that Robolectric reads, with Debian's aapt.
set -e
cd target
res= pkgs=
for a in aar/*.aar; do
  x=x/$(basename $a .aar)
  rm -rf $x && mkdir -p $x && unzip -qo $a -d $x
  case $a in *androidx.test*) d=test-classes;; *) d=classes;; esac
  for j in $x/classes.jar $x/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $d; done
  if [ -n "$(ls $x/res 2>/dev/null)" ]; then
    res="$res -S $x/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)"
  fi
done
mkdir -p r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --extra-packages ${pkgs#:} -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $res -A ../src/main/assets -J r -F app.apk \
  -I /usr/share/android-framework-res/framework-res.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/app.apk" "$(dirname $PWD)/src/main/AndroidManifest.xml" com.dalvabex.weaponsofwarcamera3d \
  > test-classes/com/android/tools/test_config.properties
