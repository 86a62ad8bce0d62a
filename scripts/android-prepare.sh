#!/usr/bin/env bash
# Called by exec-maven-plugin in phase generate-sources, after maven-dependency-plugin has copied
# every AAR (transitive ones too) to target/aars/<scope>/.
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes (compile/runtime
#     scope) or target/test-classes (test scope), so both compilers and Surefire see them;
#  2. runs Debian's aapt (v1) over src/main/res + every AAR's res/ against the Android 10
#     framework-res.apk: R.java for the app package and for every library package
#     (--extra-packages), plus target/resources.ap_ (resources.arsc, compiled XML, assets);
#  3. writes app.databinding.ViewIds, the app's R.id under the name the code uses;
#  4. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
set -euo pipefail

BASEDIR=$(cd "${1:-.}" && pwd)
T="$BASEDIR/target"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
GEN="$T/generated-sources/aapt"
EXPLODED="$T/aar-exploded"
APK="$T/resources.ap_"

command -v "$AAPT" >/dev/null || { echo "ERROR: aapt not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "ERROR: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

JAR="jar"; [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/jar" ] && JAR="$JAVA_HOME/bin/jar"
unjar() { # $1 = jar file, $2 = destination dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && "$JAR" xf "$1"); fi
}

rm -rf "$GEN" "$EXPLODED" "$APK"
mkdir -p "$GEN" "$EXPLODED" "$T/classes" "$T/test-classes/com/android/tools"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=()
extra_pkgs=()
shopt -s nullglob
for scope_dir in "$T"/aars/*/; do
  scope=$(basename "$scope_dir")
  case "$scope" in test) dest="$T/test-classes" ;; *) dest="$T/classes" ;; esac
  for aar in "$scope_dir"*.aar; do
    name=$(basename "$aar" .aar)
    x="$EXPLODED/$name"
    mkdir -p "$x"
    unjar "$aar" "$x"
    [ -f "$x/classes.jar" ] && unjar "$x/classes.jar" "$dest"
    for j in "$x"/libs/*.jar; do unjar "$j" "$dest"; done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      # aapt2-only shorthand <id name="x"/> -> aapt1's <item type="id" name="x"/>
      for v in "$x"/res/values*/*.xml; do
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$v"
      done
      res_args+=(-S "$x/res")
    fi
    # a library whose R.txt is non-empty has code that may use <its package>.R
    if [ -s "$x/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && extra_pkgs+=("$pkg")
    fi
  done
done

extra=$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd: -)
asset_args=(); [ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$APK"

# app.databinding.ViewIds: the id constants of the app's R.java, in the class the code imports
mkdir -p "$GEN/app/databinding"
{ echo "package app.databinding;"; echo "public final class ViewIds {"
  sed -n '/public static final class id {/,/^    }/p' "$GEN/${app_pkg//.//}/R.java" | grep 'public static final int'
  echo "}"; } > "$GEN/app/databinding/ViewIds.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
echo "android-prepare: $(ls "$T"/aars/*/*.aar | wc -l) AARs, R for $app_pkg + ${#extra_pkgs[@]} library packages, $APK"
