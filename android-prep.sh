#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) as: sh android-prep.sh ${project.basedir}
# Needs Debian's aapt: apt-get install -y aapt android-framework-res unzip
# 1. explodes the AARs that maven-dependency-plugin copied to target/aar (main) and target/aar-test (test)
# 2. unzips their classes.jar (and libs/*.jar) into target/classes or target/test-classes,
#    so javac and Surefire find them without any extra class path entry
# 3. runs aapt: R.java for the app, for the package `unnamed` (RoundedLetterView imports unnamed.R)
#    and for every library whose code uses its own R, plus target/resources.ap_ for Robolectric
# 4. writes com/android/tools/test_config.properties, which Robolectric reads to find both
set -eu
B=$1; T=$B/target; M=$B/src/main/AndroidManifest.xml
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "missing Debian's aapt: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=""; PKGS=""
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f $aar ] || continue
  d=${aar%.aar}; rm -rf $d; unzip -q -o $aar -d $d
  case $aar in $T/aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for jar in $d/classes.jar $d/libs/*.jar; do
    if [ -f $jar ]; then unzip -qq -o $jar -d $out; fi
  done
  case $aar in $T/aar-test/*) continue ;; esac
  if [ -d $d/res ]; then RES="$RES -S $d/res"; fi
  if [ -s $d/R.txt ]; then PKGS="$PKGS:$(pkg $d/AndroidManifest.xml)"; fi
done
ASSETS=""
if [ -d $B/src/main/assets ]; then ASSETS="-A $B/src/main/assets"; fi
# the first -S wins, so the app's own resources override the libraries'
aapt package -f -m --auto-add-overlay --no-version-vectors -I $FW -M $M \
  -S $B/src/main/res $RES $ASSETS --extra-packages unnamed$PKGS \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$M
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg $M)
PROPS
