#!/bin/bash
# Starts the stand-in for the loader's database: a throwaway PostgreSQL cluster on localhost:5433, user
# postgres, with src/main/sql/d390_loader.sql loaded. Run again, it starts afresh.
set -e
cd "$(dirname "$0")/.."
ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql; }
bin=$(dirname "$(ls /usr/lib/postgresql/*/bin/postgres | tail -1)")
data=/tmp/d390-db
[ -d $data ] && su postgres -c "$bin/pg_ctl -D $data stop -m fast" || true
rm -rf $data && mkdir $data && chown postgres $data
su postgres -c "$bin/initdb -D $data -A trust -U postgres >/dev/null && $bin/pg_ctl -D $data -o '-p 5433 -k /tmp -h localhost' -l $data/log -w start"
$bin/psql -h localhost -p 5433 -U postgres -v ON_ERROR_STOP=1 -q -f src/main/sql/d390_loader.sql
