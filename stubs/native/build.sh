#!/usr/bin/env bash
# Builds the stand-in for NativeBridge's native library (see native.c) into target/native/libnative.so.
# JAVA_HOME is taken from javac on the PATH when unset. Run from anywhere; paths are from this file,
# the output folder from $1 when given (Maven passes its build directory).
set -euo pipefail
here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
root="$(cd "$here/../.." && pwd)"
if [ -z "${JAVA_HOME:-}" ]; then
    JAVA_HOME="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
fi
out="${1:-$root/target}/native"
mkdir -p "$out"
if [ "$out/libnative.so" -nt "$here/native.c" ] && [ "$out/libnative.so" -nt "$here/build.sh" ]; then
    exit 0
fi
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libnative.so" "$here/native.c"
echo "built $out/libnative.so"
