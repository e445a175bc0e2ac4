#!/usr/bin/env bash
# Prepares an Android app for javac/kotlinc + Robolectric without Gradle or the Android SDK.
# Called by Maven (maven-antrun-plugin, phase generate-sources) after maven-dependency-plugin
# wrote target/android/deps-tree.txt, aars-all.txt and aars-main.txt. It:
#   1. unzips every AAR; its classes.jar (and libs/*.jar) are unpacked into target/android/classes
#      (AARs only in test scope, e.g. androidx.test:monitor, into target/android/test-classes);
#      the pom puts these dirs on kotlinc's class path and then copies them into
#      target/classes / target/test-classes, where javac and surefire find them;
#   2. runs aapt (v1, Debian) once over the app's res dirs + every AAR's res to produce
#      target/android/resources.ap_ and non-final R.java for the app package, the extra
#      packages given, and every AAR package that has resources (R.txt not empty);
#   3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
#
# Usage: android-res.sh BASEDIR BUILDDIR APP_PACKAGE EXTRA_PACKAGES RES_DIRS [FINAL_APP_R]
#   EXTRA_PACKAGES  colon-separated packages that also get an R (may be empty)
#   RES_DIRS        semicolon-separated app res dirs, highest priority first
#                   (the same list the Kotlin android-extensions "variant" option gets)
#   FINAL_APP_R     true: the app package's R gets "static final int" (constants, as the Android
#                   Gradle plugin makes for an app module, so `switch (id) { case R.id.x: }` compiles);
#                   every other R keeps non-final ids. Default false.
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
APP_PKG=$3
EXTRA_PKGS=${4:-}
IFS=';' read -r -a APP_RES_DIRS <<< "${5:-$BASE/src/main/res}"
FINAL_APP_R=${6:-false}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_ASSETS=$BASE/src/main/assets
AND=$OUT/android
CLASSES=$AND/classes
TEST_CLASSES=$AND/test-classes
GEN=$OUT/generated-sources/r
TEST_CONFIG_DIR=$OUT/test-classes/com/android/tools

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip is much faster than starting a JVM for each "jar xf"; jar is the fallback
unpack() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

rm -rf "$AND/aar" "$AND/ids" "$GEN" "$AND/resources.ap_" "$CLASSES" "$TEST_CLASSES"
mkdir -p "$AND/aar" "$AND/ids/values" "$GEN" "$CLASSES" "$TEST_CLASSES" "$TEST_CONFIG_DIR"

# AAR files of all scopes, and the compile-scope subset (dependency:build-classpath output)
tr ':' '\n' < "$AND/aars-all.txt"  | sed '/^$/d' > "$AND/aars-all.lst"
tr ':' '\n' < "$AND/aars-main.txt" | sed '/^$/d' > "$AND/aars-main.lst"

# Order AARs as in the dependency tree (pre-order: a library before what it depends on), so that
# with aapt's left-to-right -S precedence a library overrides the resources of its dependencies.
{ grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:aar:[^: ]+' "$AND/deps-tree.txt" || true; } |
  awk -F: '!seen[$0]++ {print $1" "$2" "$4}' |
  while read -r g a v; do grep -F "/${g//.//}/$a/$v/$a-$v.aar" "$AND/aars-all.lst" || true; done \
  > "$AND/aars-ordered.lst"
grep -vxF -f "$AND/aars-ordered.lst" "$AND/aars-all.lst" >> "$AND/aars-ordered.lst" || true  # safety net

RES_ARGS=()
PKGS=()
i=0
while read -r aar; do
  i=$((i + 1))
  dir=$AND/aar/$(printf '%02d-%s' "$i" "$(basename "$aar" .aar)")
  mkdir -p "$dir"
  unpack "$aar" "$dir"
  if grep -qxF "$aar" "$AND/aars-main.lst"; then dest=$CLASSES; else dest=$TEST_CLASSES; fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unpack "$j" "$dest"; fi
  done
  # the support-library AARs are here for their classes only: their attrs clash with AndroidX's
  case "$aar" in */com/android/support/*) rm -rf "$dir/res" "$dir/R.txt" ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects a format="..." on an android: attr inside a declare-styleable
    # (constraintlayout 2.0.x: <attr format="float" name="android:alpha"/>): drop the format.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    RES_ARGS+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < "$AND/aars-ordered.lst"
rm -f "$CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

# aapt v1 rejects a reference @id/x that comes before the @+id/x creating it (aapt2 accepts it;
# material >= 1.3.0 layouts have such references): declare every @+id of all res dirs up front.
APP_S_ARGS=()
for d in "${APP_RES_DIRS[@]}"; do APP_S_ARGS+=(-S "$d"); done
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${APP_RES_DIRS[@]}" "$AND"/aar/*/res 2>/dev/null || true; } |
    sed 's/@+id\///' | sort -u |
    sed 's/.*/    <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$AND/ids/values/ids.xml"

IFS=: read -r -a EXTRA <<< "$EXTRA_PKGS"
ALL_PKGS=$(printf '%s\n' "${EXTRA[@]}" "${PKGS[@]}" | sed '/^$/d' | { grep -vxF "$APP_PKG" || true; } | sort -u | paste -sd: -)

PKG_ARGS=()
if [ -n "$ALL_PKGS" ]; then PKG_ARGS+=(--extra-packages "$ALL_PKGS"); fi

ASSET_ARGS=()
if [ -d "$APP_ASSETS" ]; then ASSET_ARGS+=(-A "$APP_ASSETS"); fi
for d in "$AND"/aar/*/assets; do if [ -d "$d" ]; then ASSET_ARGS+=(-A "$d"); fi; done

set -x
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${APP_S_ARGS[@]}" -S "$AND/ids" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  "${PKG_ARGS[@]}" \
  -J "$GEN" \
  --output-text-symbols "$AND" \
  -F "$AND/resources.ap_"
{ set +x; } 2>/dev/null

if [ "$FINAL_APP_R" = true ]; then
  sed -i 's/public static int /public static final int /' "$GEN/${APP_PKG//.//}/R.java"
fi

# Robolectric 4.18.1's RobolectricTestRunner reads /com/android/tools/test_config.properties from
# the test class path; its DefaultManifestFactory takes these three keys (binary resources mode).
cat > "$TEST_CONFIG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$AND/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res: $i AARs; R packages: $APP_PKG:$ALL_PKGS"
