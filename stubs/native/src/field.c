/* Stand-in for the RFID reader hardware behind the driver libraries tzf, rd01f and Hf_jni: the
 * cards and tags in the reader's field.
 *
 * The field is a text file named by the Java system property reader.field or, without it, the
 * environment variable READER_FIELD (no file: an empty field). It is read again at each
 * operation, so a run can change it between inventories, and writes to a tag are written back.
 * One card or tag a line; blank lines, '#' comments and other kinds (6c: UHF EPCs, read by the
 * Java UHfData stand-in) are kept as they are:
 *   15693  E00401501234ABCD afi=07 dsfid=00 ant=1 rssi=60 eas=1 locked=afi,dsfid,0 data=31323334
 *   14443a 1A2B3C4D data=...
 * UIDs in hex as the callers print them (8 bytes; cards 4 or 7). Optional keys: afi, dsfid (hex
 * byte, 00), ant (antenna 1..32, 1), rssi (0..255, 60), eas (0/1), locked (afi, dsfid, block
 * numbers), data (memory in hex from block 0: 15693 blocks of 4 bytes, 28 or more; 14443a blocks
 * of 16 bytes, 64, or pages of 4 bytes, 16, for a 7-byte UID). */
#define _GNU_SOURCE
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "field.h"

enum { K_OTHER, K_15693, K_14443A };
#define MAXDATA 1024

typedef struct {
    char *raw;                   /* the line as read, written back as is unless dirty */
    int kind, dirty, uidlen, afi, dsfid, ant, rssi, eas, afilock, dsfidlock, datalen;
    unsigned long long locked;   /* locked blocks */
    unsigned char uid[10], data[MAXDATA];
} tag_t;

typedef struct {
    tag_t *t;
    int n;
    char path[4096];
} field_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

void reader_init(reader_t *r)
{
    memset(r, 0, sizeof *r);
    r->open = r->rf = 1;
    r->mode = MODE_15693;
    r->ants = 0xffffffffu;
    r->power = 30;
    r->temp = 70;
    r->swr_int = 3;
}

int arr_get(JNIEnv *env, jbyteArray a, unsigned char *buf, int max)
{
    int n = a ? (*env)->GetArrayLength(env, a) : 0;
    if (n > max) n = max;
    if (n > 0) (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) buf);
    return n;
}

void arr_put(JNIEnv *env, jbyteArray a, int off, const unsigned char *buf, int n)
{
    int len = a ? (*env)->GetArrayLength(env, a) : 0;
    if (off + n > len) n = len - off;
    if (n > 0) (*env)->SetByteArrayRegion(env, a, off, n, (const jbyte *) buf);
}

void arr_put1(JNIEnv *env, jbyteArray a, int v)
{
    unsigned char b = (unsigned char) v;
    arr_put(env, a, 0, &b, 1);
}

void int_put(JNIEnv *env, jintArray a, int v)
{
    jint j = v;
    if (a && (*env)->GetArrayLength(env, a) > 0) (*env)->SetIntArrayRegion(env, a, 0, 1, &j);
}

static int unhex(const char *s, unsigned char *out, int max)
{
    int n = 0;
    unsigned v;
    while (n < max && s[0] && s[1] && sscanf(s, "%2x", &v) == 1) {
        out[n++] = (unsigned char) v;
        s += 2;
    }
    return n;
}

static void hex(FILE *f, const unsigned char *b, int n)
{
    for (int i = 0; i < n; i++) fprintf(f, "%02X", b[i]);
}

/* The file's name: the system property first (read through JNI), then the environment. */
static void field_path(JNIEnv *env, char *buf, size_t n)
{
    buf[0] = 0;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    jstring v = get ? (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "reader.field")) : NULL;
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if (v) {
        const char *s = (*env)->GetStringUTFChars(env, v, NULL);
        snprintf(buf, n, "%s", s);
        (*env)->ReleaseStringUTFChars(env, v, s);
    } else if (getenv("READER_FIELD")) {
        snprintf(buf, n, "%s", getenv("READER_FIELD"));
    }
}

static void parse(tag_t *t)
{
    char *copy = strdup(t->raw), *save = NULL;
    char *kind = strtok_r(copy, " \t\r\n", &save), *uid = strtok_r(NULL, " \t\r\n", &save), *tok;
    t->kind = !kind || !uid ? K_OTHER : !strcmp(kind, "15693") ? K_15693 : !strcasecmp(kind, "14443a") ? K_14443A : K_OTHER;
    if (t->kind != K_OTHER) {
        t->uidlen = unhex(uid, t->uid, 10);
        t->ant = 1;
        t->rssi = 60;
        while ((tok = strtok_r(NULL, " \t\r\n", &save))) {
            char *v = strchr(tok, '=');
            if (!v) continue;
            *v++ = 0;
            if (!strcmp(tok, "afi")) t->afi = (int) strtol(v, NULL, 16) & 0xff;
            else if (!strcmp(tok, "dsfid")) t->dsfid = (int) strtol(v, NULL, 16) & 0xff;
            else if (!strcmp(tok, "ant")) t->ant = atoi(v);
            else if (!strcmp(tok, "rssi")) t->rssi = atoi(v) & 0xff;
            else if (!strcmp(tok, "eas")) t->eas = atoi(v) != 0;
            else if (!strcmp(tok, "data")) t->datalen = unhex(v, t->data, MAXDATA);
            else if (!strcmp(tok, "locked")) {
                char *s2 = NULL;
                for (char *p = strtok_r(v, ",", &s2); p; p = strtok_r(NULL, ",", &s2)) {
                    if (!strcmp(p, "afi")) t->afilock = 1;
                    else if (!strcmp(p, "dsfid")) t->dsfidlock = 1;
                    else if (atoi(p) >= 0 && atoi(p) < 64) t->locked |= 1ULL << atoi(p);
                }
            }
        }
    }
    free(copy);
}

/* Takes the lock and reads the field; field_end writes it back if asked, frees it and unlocks. */
static void field_begin(JNIEnv *env, field_t *f)
{
    pthread_mutex_lock(&lock);
    memset(f, 0, sizeof *f);
    field_path(env, f->path, sizeof f->path);
    FILE *in = f->path[0] ? fopen(f->path, "r") : NULL;
    if (!in) return;
    char *line = NULL;
    size_t cap = 0;
    ssize_t len;
    while ((len = getline(&line, &cap, in)) >= 0) {
        while (len > 0 && (line[len - 1] == '\n' || line[len - 1] == '\r')) line[--len] = 0;
        f->t = realloc(f->t, (f->n + 1) * sizeof(tag_t));
        tag_t *t = &f->t[f->n++];
        memset(t, 0, sizeof *t);
        t->raw = strdup(line);
        parse(t);
    }
    free(line);
    fclose(in);
}

static void field_end(field_t *f)
{
    int dirty = 0;
    for (int i = 0; i < f->n; i++) dirty |= f->t[i].dirty;
    char tmp[4200];
    snprintf(tmp, sizeof tmp, "%s.tmp", f->path);
    FILE *out = dirty ? fopen(tmp, "w") : NULL;
    for (int i = 0; i < f->n && out; i++) {
        tag_t *t = &f->t[i];
        if (!t->dirty) {
            fprintf(out, "%s\n", t->raw);
            continue;
        }
        fputs(t->kind == K_15693 ? "15693 " : "14443a ", out);
        hex(out, t->uid, t->uidlen);
        if (t->kind == K_15693) {
            fprintf(out, " afi=%02X dsfid=%02X ant=%d rssi=%d", t->afi, t->dsfid, t->ant, t->rssi);
            if (t->eas) fputs(" eas=1", out);
            if (t->afilock || t->dsfidlock || t->locked) {
                const char *sep = " locked=";
                if (t->afilock) { fputs(" locked=afi", out); sep = ","; }
                if (t->dsfidlock) { fprintf(out, "%sdsfid", sep); sep = ","; }
                for (int b = 0; b < 64; b++)
                    if (t->locked & (1ULL << b)) { fprintf(out, "%s%d", sep, b); sep = ","; }
            }
        } else if (t->ant != 1) {
            fprintf(out, " ant=%d", t->ant);
        }
        int n = t->datalen;
        while (n > 0 && !t->data[n - 1]) n--;
        if (n) {
            fputs(" data=", out);
            hex(out, t->data, n);
        }
        fputc('\n', out);
    }
    if (out && fclose(out) == 0) rename(tmp, f->path);
    for (int i = 0; i < f->n; i++) free(f->t[i].raw);
    free(f->t);
    pthread_mutex_unlock(&lock);
}

static int heard(const reader_t *r, const tag_t *t, int kind, unsigned ants)
{
    return t->kind == kind && r->rf && r->mode == (kind == K_15693 ? MODE_15693 : MODE_14443A)
           && t->ant >= 1 && t->ant <= 32 && (ants >> (t->ant - 1) & 1);
}

/* The 15693 tag with that UID among those the reader hears; with no UID, the first one. */
static tag_t *find(JNIEnv *env, field_t *f, reader_t *r, jbyteArray uid)
{
    unsigned char u[8];
    int n = arr_get(env, uid, u, 8);
    for (int i = 0; i < f->n; i++) {
        tag_t *t = &f->t[i];
        if (heard(r, t, K_15693, r->ants) && (n < 8 || !memcmp(t->uid, u, 8))) return t;
    }
    return NULL;
}

static int blocks(const tag_t *t)
{
    int n = (t->datalen + 3) / 4;
    return n < 28 ? 28 : n > 64 ? 64 : n;
}

int op_inventory(JNIEnv *env, reader_t *r, jbyteArray out, int rec, unsigned ants, int fresh, int *count)
{
    field_t f;
    field_begin(env, &f);
    int room = (out ? (*env)->GetArrayLength(env, out) : 0) / rec, seen = 0, n = 0;
    if (fresh) r->cursor = 0;
    for (int i = 0; i < f.n; i++) {
        tag_t *t = &f.t[i];
        if (!heard(r, t, K_15693, ants) || seen++ < r->cursor) continue;
        if (n == room) break;
        unsigned char b[11] = {(unsigned char) t->dsfid};
        memcpy(b + 1, t->uid, 8);
        b[9] = (unsigned char) t->rssi;
        b[10] = (unsigned char) (t->ant - 1);
        arr_put(env, out, n++ * rec, b, rec);
    }
    int more = 0;
    for (int i = 0; i < f.n; i++) more += heard(r, &f.t[i], K_15693, ants);
    r->cursor += n;
    more = r->cursor < more;
    if (!more) r->cursor = 0;
    *count = n;
    field_end(&f);
    return more ? R_MORE : R_DONE;
}

int op_read(JNIEnv *env, reader_t *r, jbyteArray uid, int start, int count, jbyteArray data, jbyteArray status, jbyteArray err)
{
    field_t f;
    field_begin(env, &f);
    tag_t *t = find(env, &f, r, uid);
    int ret = !t ? R_NOTAG : start < 0 || start + count > blocks(t) ? R_TAGERR : R_SUCCESS;
    if (ret == R_TAGERR) arr_put1(env, err, 0x10);
    for (int i = 0; ret == R_SUCCESS && i < count; i++) {
        arr_put(env, data, i * 4, t->data + (start + i) * 4, 4);
        arr_put(env, status, i, (unsigned char[]) {(t->locked >> (start + i)) & 1}, 1);
    }
    field_end(&f);
    return ret;
}

int op_write(JNIEnv *env, reader_t *r, jbyteArray uid, int block, jbyteArray data, jbyteArray err)
{
    field_t f;
    field_begin(env, &f);
    tag_t *t = find(env, &f, r, uid);
    int ret = !t ? R_NOTAG : block < 0 || block >= blocks(t) ? R_TAGERR : t->locked >> block & 1 ? R_TAGERR : R_SUCCESS;
    if (ret == R_TAGERR) arr_put1(env, err, block < 0 || block >= blocks(t) ? 0x10 : 0x12);
    if (ret == R_SUCCESS) {
        unsigned char b[4] = {0};
        arr_get(env, data, b, 4);
        memcpy(t->data + block * 4, b, 4);
        if (t->datalen < block * 4 + 4) t->datalen = block * 4 + 4;
        t->dirty = 1;
    }
    field_end(&f);
    return ret;
}

int op_set(JNIEnv *env, reader_t *r, jbyteArray uid, int what, int value, jbyteArray err)
{
    field_t f;
    field_begin(env, &f);
    tag_t *t = find(env, &f, r, uid);
    int ret = t ? R_SUCCESS : R_NOTAG;
    if (what == DETECT_EAS) {
        /* with no UID, any tag the reader hears with its EAS bit set raises the alarm */
        ret = R_NOTAG;
        unsigned char u[8];
        int n = arr_get(env, uid, u, 8);
        for (int i = 0; i < f.n; i++)
            if (heard(r, &f.t[i], K_15693, r->ants) && f.t[i].eas && (n < 8 || !memcmp(f.t[i].uid, u, 8))) ret = R_SUCCESS;
    } else if (t && what != SET_PRESENT) {
        int locked = (what == SET_AFI || what == LOCK_AFI) ? t->afilock
                   : (what == SET_DSFID || what == LOCK_DSFID) ? t->dsfidlock
                   : what == LOCK_BLOCK ? (value < 0 || value >= blocks(t) || (t->locked >> value & 1)) : 0;
        if (locked) {
            arr_put1(env, err, 0x12);
            ret = R_TAGERR;
        } else {
            if (what == SET_AFI) t->afi = value & 0xff;
            if (what == SET_DSFID) t->dsfid = value & 0xff;
            if (what == LOCK_AFI) t->afilock = 1;
            if (what == LOCK_DSFID) t->dsfidlock = 1;
            if (what == LOCK_BLOCK) t->locked |= 1ULL << value;
            if (what == SET_EAS) t->eas = value;
            t->dirty = 1;
        }
    }
    field_end(&f);
    return ret;
}

int op_info(JNIEnv *env, reader_t *r, jbyteArray uid, jbyteArray flags, jbyteArray dsfid, jbyteArray afi, jbyteArray mem, jbyteArray ic)
{
    field_t f;
    field_begin(env, &f);
    tag_t *t = find(env, &f, r, uid);
    if (t) {
        arr_put1(env, flags, 0x0f);
        arr_put1(env, dsfid, t->dsfid);
        arr_put1(env, afi, t->afi);
        arr_put(env, mem, 0, (unsigned char[]) {blocks(t) - 1, 3}, 2);
        arr_put1(env, ic, 0x01);
    }
    field_end(&f);
    return t ? R_SUCCESS : R_NOTAG;
}

int op_snr(JNIEnv *env, reader_t *r, jbyteArray uid, jbyteArray snr, jbyteArray noise)
{
    field_t f;
    field_begin(env, &f);
    tag_t *t = find(env, &f, r, uid);
    if (t) {
        arr_put1(env, snr, t->rssi > 10 ? t->rssi - 10 : 0);
        arr_put1(env, noise, 10);
    }
    field_end(&f);
    return t ? R_SUCCESS : R_NOTAG;
}

int op_card(JNIEnv *env, reader_t *r, unsigned char *uid)
{
    field_t f;
    field_begin(env, &f);
    int n = 0;
    for (int i = 0; i < f.n && !n; i++)
        if (heard(r, &f.t[i], K_14443A, r->ants)) memcpy(uid, f.t[i].uid, n = f.t[i].uidlen);
    field_end(&f);
    return n;
}

int op_card_block(JNIEnv *env, reader_t *r, int block, jbyteArray data, int write)
{
    field_t f;
    field_begin(env, &f);
    int ret = R_NOTAG;
    for (int i = 0; i < f.n; i++) {
        tag_t *t = &f.t[i];
        if (!heard(r, t, K_14443A, r->ants) || t->uidlen != r->sellen || memcmp(t->uid, r->sel, r->sellen)) continue;
        int size = t->uidlen == 7 ? 4 : 16, count = t->uidlen == 7 ? 16 : 64;
        ret = (t->uidlen != 7 && !r->authed) || block < 0 || block >= count ? R_TAGERR : R_SUCCESS;
        if (ret == R_SUCCESS && write) {
            arr_get(env, data, t->data + block * size, size);
            if (t->datalen < block * size + size) t->datalen = block * size + size;
            t->dirty = 1;
        } else if (ret == R_SUCCESS) {
            unsigned char b[16] = {0};
            memcpy(b, t->data + block * size, (count - block) * size < 16 ? (count - block) * size : 16);
            arr_put(env, data, 0, b, 16);
        }
        break;
    }
    field_end(&f);
    return ret;
}
