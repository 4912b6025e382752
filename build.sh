#!/usr/bin/env bash
# The project's one entry point.
#   bash build.sh test    prepares the Android side (android/setup.py), builds, runs every test
#   bash build.sh start   builds, then starts the program under Robolectric (see README)
set -euo pipefail
cd "$(dirname "$0")"
python3 android/setup.py
case "${1:-test}" in
  test)  mvn -B test ;;
  start) mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dstart=true ;;
  *)     echo "usage: bash build.sh [test|start]" >&2; exit 2 ;;
esac
