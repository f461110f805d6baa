#!/usr/bin/env bash
# The start: the game's example in the Android host. Usage: ./start.sh <sdk> <command> [args...]
cd "$(dirname "$0")" && mvn -B -q test-compile exec:java -Dexec.args="$(printf '%q ' "$@")"
