#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin). Inputs: AARs copied by
# maven-dependency-plugin:copy-dependencies into target/aars/<scope>/*.aar
# Usage: android-res.sh <basedir> <builddir> <app package>
set -euo pipefail
BASE="$1"; OUT="$2"; PKG="$3"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1; }
command -v aapt >/dev/null || { echo "missing aapt: apt-get install aapt" >&2; exit 1; }

TOOLS="$OUT/tools"
EXPL="$OUT/aar-exploded"
rm -rf "$EXPL"; mkdir -p "$EXPL" "$OUT/classes" "$OUT/test-classes"

RES_ARGS=(); ASSET_ARGS=(); PKGS=()
# main-code scopes first (compile, runtime), in dependency-list order; test scope last
for scope in compile runtime provided system test; do
  [ -d "$OUT/aars/$scope" ] || continue
  for aar in "$OUT/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d="$EXPL/$scope/$name"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # put the AAR's code on the class path: unpack classes.jar (+ libs/*.jar) into the output dir
    if [ "$scope" = test ]; then dest="$OUT/test-classes"; else dest="$OUT/classes"; fi
    # poor man's Jetifier: AARs still built against the support library get their
    # android.support.* references rewritten to androidx (rules in jetify.rules)
    if [[ "$name" != androidx.* ]] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a 'android/support/' >/dev/null; then
      java -cp "$TOOLS/jarjar.jar:$TOOLS/asm.jar:$TOOLS/asm-commons.jar:$TOOLS/asm-tree.jar:$TOOLS/asm-analysis.jar" \
        org.pantsbuild.jarjar.Main process "$BASE/build-tools/jetify.rules" "$d/classes.jar" "$d/classes-jetified.jar"
      mv "$d/classes-jetified.jar" "$d/classes.jar"
      echo "jetified $name"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
    done
    [ "$scope" = test ] && continue
    # aapt2-only syntax that Debian's aapt (v1) rejects:
    #  <id name="x"/>                     -> <item type="id" name="x"/>
    #  <attr name="android:x" format=".."/> inside declare-styleable -> drop the format
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      #  forward references "@id/x" (aapt2 resolves them, aapt v1 wants "@+id/x")
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES_ARGS+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && PKGS+=("$p")
      # R classes pre-built into libs/*.jar (e.g. Bugly's r-classes.jar) carry stale ids: regenerate them too
      for j in "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        for rp in $(unzip -Z1 "$j" | sed -n 's#^\(.*\)/R\.class$#\1#p' | tr / .); do PKGS+=("$rp"); done
      done
    fi
    [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  done
done

rm -rf "$OUT/classes/module-info.class" "$OUT/classes/META-INF/versions" "$OUT/test-classes/module-info.class"
GEN="$OUT/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
APP_ASSETS=(); [ -d "$BASE/src/main/assets" ] && APP_ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${APP_ASSETS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
set +x

# Robolectric binary-resources config
CFG="$OUT/generated-test-resources/robolectric/com/android/tools"; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
