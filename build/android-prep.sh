#!/usr/bin/env bash
# Android build steps Maven cannot do by itself. Called by exec-maven-plugin in generate-sources:
#   android-prep.sh <basedir> <build-dir> <R package> <version name> <version code>
# Inputs : <build-dir>/aar-main.classpath, <build-dir>/aar-test.classpath (written by
#          dependency:build-classpath, AAR paths in Maven's resolution order), src/main/AndroidManifest.xml,
#          src/main/res, src/main/assets (optional).
# Outputs: <build-dir>/src-build: src/main/java and stubs/ less the files listed in pending-sources.txt (the
#          folder that kotlinc and javac compile; an error's path maps back one to one);
#          <build-dir>/generated-sources/aapt/com/alvatec/farmuser/BuildConfig.java;
#          AAR classes.jar (+ libs/*.jar) unzipped into target/classes (compile/provided AARs) or
#          target/test-classes (test-only AARs); target/generated-sources/aapt/**/R.java for the app and
#          every AAR package; target/aapt/resources.ap_ (binary resources); target/aapt/assets;
#          target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
B=$(cd "$1" && pwd)
T=$2
RPKG=$3
VERSION_NAME=$4
VERSION_CODE=$5
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "android-prep: $AAPT not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-prep: $FW not found (apt-get install -y android-framework-res)" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/aapt" "$T/generated-sources/aapt"

# sources to compile: src/main/java + stubs/ (and src/test/java for the tests), less pending-sources.txt
# (paths relative to the basedir)
rm -rf "$T/src-build"; mkdir -p "$T/src-build"
rm -rf "$T/test-src-build"; mkdir -p "$T/test-src-build"
for root in src/main/java stubs src/test/java; do
  [ -d "$B/$root" ] || continue
  out="$T/src-build"; [ "$root" = src/test/java ] && out="$T/test-src-build"
  (cd "$B/$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | while read -r f; do
    if ! grep -qxF "$root/$f" "$B/pending-sources.txt" 2>/dev/null; then
      mkdir -p "$out/$(dirname "$f")"; cp "$B/$root/$f" "$out/$f"
    fi
  done
done
tr ':' '\n' < "$T/aar-main.classpath" | sed '/^$/d' > "$T/aar/main.list"
tr ':' '\n' < "$T/aar-test.classpath" | sed '/^$/d' > "$T/aar/all.list"

res_args=(-S "$B/src/main/res")
pkgs=()
assets=()
[ -d "$B/src/main/assets" ] && assets+=("$B/src/main/assets")
while read -r aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar/$name"
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if grep -qxF "$aar" "$T/aar/main.list"; then dest="$T/classes"; else dest="$T/test-classes"; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
    # aapt (v1) compatibility fixes for AAR values written for aapt2:
    #  - a declare-styleable that re-declares a framework attribute with a format, e.g.
    #    <attr format="float" name="android:alpha"/> (constraintlayout 2.x): aapt v1 says
    #    "Attribute android:alpha has already been defined"; aapt2 ignores the format. Drop the format.
    #  - the <id name="x"/> shorthand (lifecycle 2.3+, savedstate 1.1+, ...): aapt v1 says
    #    "Found tag id where item is expected". Rewrite it as <item type="id" name="x"/>.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's/<attr\b([^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]*")/<attr$1$2/g; s/(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/<id(\s+name="[^"]*")\s*\/>/<item type="id"$1\/>/g' {} +
      #  - forward references to ids declared later in the same layout (material 1.4.0's time picker):
      #    aapt v1 says "No resource found that matches the given name (at '...' with value '@id/x')".
      #    Write every @id/ reference in layouts as @+id/ (declares the id where needed; harmless otherwise).
      find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && assets+=("$d/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$RPKG" ] && pkgs+=("$p")
done < "$T/aar/all.list"

# merged assets (app first wins)
rm -rf "$T/aapt/assets"; mkdir -p "$T/aapt/assets"
for ((i=${#assets[@]}-1; i>=0; i--)); do cp -r "${assets[$i]}/." "$T/aapt/assets/"; done

# R classes the code names beside the app's own and the AARs' packages
pkgs+=(com.alvatec.farmuser butterknife com.yalantis.ucrop)
extra=$(printf '%s\n' "${pkgs[@]}" | awk '!seen[$0]++' | paste -sd: -)
rm -rf "$T/generated-sources/aapt"; mkdir -p "$T/generated-sources/aapt"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$T/aapt/assets" \
  -I "$FW" \
  -J "$T/generated-sources/aapt" \
  --custom-package "$RPKG" \
  --extra-packages "$extra" \
  -F "$T/aapt/resources.ap_"
{ set +x; } 2>/dev/null

mkdir -p "$T/generated-sources/aapt/com/alvatec/farmuser"
cat > "$T/generated-sources/aapt/com/alvatec/farmuser/BuildConfig.java" <<JAVA
/* Generated by build/android-prep.sh from the pom's version (what the Android Gradle plugin would write). */
package com.alvatec.farmuser;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alvatec.farmuser";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "$VERSION_NAME";
  public static final int VERSION_CODE = $VERSION_CODE;
  public static final String APP_MODE_TYPE = "release";
  public static final boolean OPEN_REGISTER = true;
  public static final boolean OPEN_PUSH = true;
  public static final boolean OPEN_WECHAT = true;
  public static final boolean OPEN_MULTI_LANGUAGE = true;
  public static final boolean OPEN_TERMS = true;
}
JAVA

# Robolectric 4.18.1 (DefaultManifestFactory) reads only these three keys; android_merged_resources and
# android_merged_assets are ignored (assets are read from the apk: aapt -A put them there).
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$RPKG
PROPS
echo "android-prep: $(grep -c . "$T/aar/all.list") AARs, $(find "$T/generated-sources/aapt" -name R.java | wc -l) R.java files, $(du -h "$T/aapt/resources.ap_" | cut -f1) resources.ap_"
