#!/usr/bin/env bash
# Starts the app as the README says: builds it, and runs its launcher activity under Robolectric
# against stubs/server.py (started and stopped by the host); the screen goes to target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -ntp -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
