#!/usr/bin/env bash
# The start: the game's example in the Android host. Usage: ./start.sh <sdk> <command> [args...]
cd "$(dirname "$0")" || exit 1
export GAME_ARGS="$(IFS=$'\x1f'; printf '%s' "$*")"
exec mvn -B -q test-compile exec:java
