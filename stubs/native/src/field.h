/* Stand-in for the RFID reader hardware behind the driver libraries tzf, rd01f and Hf_jni: the
 * simulated field of cards and tags that the three libraries share (format in field.c). */
#ifndef FIELD_H
#define FIELD_H

#include <jni.h>

enum { MODE_15693, MODE_14443A };

/* Return codes: 0 done; inventory done (0x0E) or more to fetch (0x0F); no tag answered (0x01);
 * the tag refused (0x10, ErrorCode holds the reason); no connection (0x30). */
#define R_SUCCESS 0
#define R_NOTAG 0x01
#define R_DONE 0x0E
#define R_MORE 0x0F
#define R_TAGERR 0x10
#define R_NOLINK 0x30

typedef struct {
    int open, rf, mode, cursor, power, temp, swr_int, swr_dec;
    unsigned ants;               /* antennas the reader listens on, bit n = antenna n+1 */
    unsigned char sel[10];       /* 14443A card selected by anticollision, and its UID length */
    int sellen, authed;
} reader_t;

void reader_init(reader_t *r);

/* Small JNI helpers: a null array or one too short takes only what fits. */
int arr_get(JNIEnv *env, jbyteArray a, unsigned char *buf, int max);
void arr_put(JNIEnv *env, jbyteArray a, int off, const unsigned char *buf, int n);
void arr_put1(JNIEnv *env, jbyteArray a, int v);
void int_put(JNIEnv *env, jintArray a, int v);

/* 15693 tags. rec is 9 (DSFID, UID) or 11 (DSFID, UID, RSSI, antenna from 0) bytes a tag. */
int op_inventory(JNIEnv *env, reader_t *r, jbyteArray out, int rec, unsigned ants, int fresh, int *count);
int op_read(JNIEnv *env, reader_t *r, jbyteArray uid, int start, int count, jbyteArray data, jbyteArray status, jbyteArray err);
int op_write(JNIEnv *env, reader_t *r, jbyteArray uid, int block, jbyteArray data, jbyteArray err);
enum { SET_PRESENT, SET_AFI, SET_DSFID, LOCK_AFI, LOCK_DSFID, LOCK_BLOCK, SET_EAS, DETECT_EAS };
int op_set(JNIEnv *env, reader_t *r, jbyteArray uid, int what, int value, jbyteArray err);
int op_info(JNIEnv *env, reader_t *r, jbyteArray uid, jbyteArray flags, jbyteArray dsfid, jbyteArray afi, jbyteArray mem, jbyteArray ic);
int op_snr(JNIEnv *env, reader_t *r, jbyteArray uid, jbyteArray snr, jbyteArray noise);

/* 14443A cards: the first one in the field (uid out, returns its length or 0), and block access
 * to the selected one. */
int op_card(JNIEnv *env, reader_t *r, unsigned char *uid);
int op_card_block(JNIEnv *env, reader_t *r, int block, jbyteArray data, int write);

#endif
