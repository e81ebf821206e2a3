-- The loader's database: the d390_loader tables and the stored functions that DbAccessImpl calls.
-- Each function returns (msg, cod); operatie and cos rows go to the declaration this session inserted last.
CREATE SCHEMA d390_loader;

CREATE TABLE d390_loader.declaratie390 (id serial PRIMARY KEY, luna varchar, an varchar, d_rec varchar,
   nume_declar varchar, prenume_declar varchar, functie_declar varchar, cui varchar, den varchar, adresa varchar,
   telefon varchar, fax varchar, mail varchar, totalPlata_A varchar, nr_pag varchar, nrOPI varchar, bazaL varchar,
   bazaT varchar, bazaA varchar, bazaP varchar, bazaS varchar, bazaR varchar, total_baza varchar, declar_id integer);

CREATE TABLE d390_loader.operatie (declaratie390_id integer REFERENCES d390_loader.declaratie390, tip varchar,
   tara varchar, codO varchar, denO varchar, baza varchar);

CREATE TABLE d390_loader.cos (declaratie390_id integer REFERENCES d390_loader.declaratie390, tip varchar,
   tara_m1 varchar, cod_m1 varchar, den_m1 varchar, motiv varchar, tara_m2 varchar, cod_m2 varchar, den_m2 varchar);

CREATE FUNCTION d390_loader.insert_declaratie390_v1(OUT msg varchar, OUT cod integer, varchar, varchar, varchar,
   varchar, varchar, varchar, varchar, varchar, varchar, varchar, varchar, varchar, varchar, varchar, varchar,
   varchar, varchar, varchar, varchar, varchar, varchar, varchar) AS $$
   INSERT INTO d390_loader.declaratie390 VALUES (DEFAULT, $1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13,
      $14, $15, $16, $17, $18, $19, $20, $21, $22);
   SELECT NULL::varchar, 0;
$$ LANGUAGE sql;

CREATE FUNCTION d390_loader.insert_operatie_v1(OUT msg varchar, OUT cod integer, varchar, varchar, varchar,
   varchar, varchar) AS $$
   INSERT INTO d390_loader.operatie VALUES (currval('d390_loader.declaratie390_id_seq'), $1, $2, $3, $4, $5);
   SELECT NULL::varchar, 0;
$$ LANGUAGE sql;

CREATE FUNCTION d390_loader.insert_cos(OUT msg varchar, OUT cod integer, varchar, varchar, varchar, varchar,
   varchar, varchar, varchar, varchar) AS $$
   INSERT INTO d390_loader.cos VALUES (currval('d390_loader.declaratie390_id_seq'), $1, $2, $3, $4, $5, $6, $7, $8);
   SELECT NULL::varchar, 0;
$$ LANGUAGE sql;

CREATE FUNCTION d390_loader.end_declaratie(OUT msg varchar, OUT cod integer, p_declar_id integer) AS $$
DECLARE
   v_id integer;
BEGIN
   v_id := currval('d390_loader.declaratie390_id_seq');
   UPDATE d390_loader.declaratie390 SET declar_id = p_declar_id WHERE id = v_id;
   msg := format('declaratia %s incarcata: %s operatii, %s cos', p_declar_id,
      (SELECT count(*) FROM d390_loader.operatie WHERE declaratie390_id = v_id),
      (SELECT count(*) FROM d390_loader.cos WHERE declaratie390_id = v_id));
   cod := 0;
EXCEPTION WHEN object_not_in_prerequisite_state THEN
   msg := 'nicio declaratie incarcata in aceasta sesiune';
   cod := 2;
END $$ LANGUAGE plpgsql;
