#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml); all inputs come as env vars.
#  1. unpacks each AAR copied by dependency:copy-dependencies into $AAR_DIR/<group.artifact-version>/
#  2. extracts main AARs' classes.jar (+ libs/*.jar) into $CLASSES_DIR, test-only ones into
#     $TEST_CLASSES_DIR (Maven never puts type=aar artifacts on a class path)
#  3. runs Debian's aapt (v1): R.java for the app package and, with the same ids, for every AAR
#     package that has resources and for $EXTRA_PACKAGES (--extra-packages), plus the binary resource apk ($RESOURCE_APK)
set -euo pipefail

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

unpack_aars() {   # $1 = folder of .aar files, $2 = where their classes go
  local aar name dest
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dest="$AAR_DIR/$name"
    rm -rf "$dest"; mkdir -p "$dest"
    unzip -q -o "$aar" -d "$dest"
    mkdir -p "$2"
    for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # skip META-INF (manifests, *.version files); unzip exits 11 when the exclusion matched nothing
      unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
    done
  done
}
rm -rf "$AAR_DIR"
unpack_aars "$AAR_FILES/main" "$CLASSES_DIR"
unpack_aars "$AAR_FILES/test" "$TEST_CLASSES_DIR"

args=(package -f -m --auto-add-overlay
      -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$GEN_DIR" -F "$RESOURCE_APK"
      -S "$RES_DIR")                 # app res first: the first -S wins when names clash
[ -d "$ASSETS_DIR" ] && args+=(-A "$ASSETS_DIR")
extra=()
[ -n "${EXTRA_PACKAGES:-}" ] && IFS=: read -r -a extra <<< "$EXTRA_PACKAGES"   # the app's other R packages
if [ -d "$AAR_FILES/main" ]; then
  for aar in "$AAR_FILES/main"/*.aar; do
    [ -e "$aar" ] || continue
    lib="$AAR_DIR/$(basename "$aar" .aar)"
    if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
      args+=(-S "$lib/res")
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
    fi
    if [ -d "$lib/assets" ] && [ -n "$(ls -A "$lib/assets")" ]; then args+=(-A "$lib/assets"); fi
  done
fi
[ ${#extra[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")

rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR" "$(dirname "$RESOURCE_APK")"
echo "aapt ${args[*]}" > "$(dirname "$RESOURCE_APK")/aapt-command.txt"
aapt "${args[@]}"
