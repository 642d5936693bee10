#!/usr/bin/env bash
# Makes the example Spring Boot project in DIR: copies project/ and packs each library source folder libsrc/NAME into DIR/lib/NAME.jar.
set -euo pipefail
src=$(cd "$(dirname "$0")" && pwd)
dir=$1
JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25* | head -n 1)}
rm -rf "$dir" && mkdir -p "$dir/lib" && cp -r "$src/project/." "$dir/"
for lib in "$src"/libsrc/*/; do "$JAVA_HOME/bin/jar" cfM "$dir/lib/$(basename "$lib").jar" -C "$lib" .; done
