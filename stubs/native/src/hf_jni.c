/* Stand-in for the reader driver library libHf_jni.so (com.HF.scanlable.HFLib): one simulated
 * reader over the field of field.c. Connecting succeeds on any port but a /dev path that names
 * nothing other than a tty (the kiosk's serial ports, absent here); until then calls answer
 * 0x30. Inventory lists the 15693 tags as 9-byte records (DSFID, UID) and their count; the
 * ISO14443A calls request, anticollide, select, authenticate (any key), read and write the card. */
#include <string.h>
#include <unistd.h>
#include "field.h"

#define X(name, ...) JNIEXPORT jint JNICALL Java_com_HF_scanlable_HFLib_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)
#define READER reader_t *r = &reader; if (!r->open) return R_NOLINK
typedef jbyteArray B;

static reader_t reader;

X(ConnectReader, jstring port, jint bps, jint log)
{
    const char *p = port ? (*env)->GetStringUTFChars(env, port, NULL) : NULL;
    int absent = p && !strncmp(p, "/dev/", 5) && strncmp(p, "/dev/tty", 8) && access(p, F_OK);
    if (p) (*env)->ReleaseStringUTFChars(env, port, p);
    if (absent) return R_NOLINK;
    reader_init(&reader);
    return R_SUCCESS;
}
X(DisconnectReader) { reader.open = 0; return R_SUCCESS; }

X(GetReaderInfo, B version, B rfu, B type, B trType, B scanTime)
{
    READER;
    arr_put(env, version, 0, (unsigned char[]) {2, 1}, 2);
    arr_put(env, rfu, 0, (unsigned char[]) {0, 0}, 2);
    arr_put1(env, type, 0x04);
    arr_put1(env, trType, 0x03);
    arr_put1(env, scanTime, 10);
    return R_SUCCESS;
}

X(CloseRf) { READER; r->rf = 0; return R_SUCCESS; }
X(OpenRf) { READER; r->rf = 1; return R_SUCCESS; }
X(ChangeTO15693) { READER; r->mode = MODE_15693; return R_SUCCESS; }
X(ChangeTO14443A) { READER; r->mode = MODE_14443A; r->sellen = r->authed = 0; return R_SUCCESS; }

X(Inventory, jbyte addr, B out, B count)
{
    READER;
    int n;
    op_inventory(env, r, out, 9, r->ants, 1, &n);
    arr_put1(env, count, n);
    return R_SUCCESS;
}

X(ReadSingleBlock, jbyte addr, B uid, jbyte block, B message, B data, B err) { READER; return op_read(env, r, uid, block & 0xff, 1, data, message, err); }
X(WriteSingleBlock, jbyte addr, B uid, jbyte block, B data, B err) { READER; return op_write(env, r, uid, block & 0xff, data, err); }

X(ReadMultipleBlock, jbyte addr, B uid, jbyte start, jbyte count, B message, B data, B err)
{
    READER;
    return op_read(env, r, uid, start & 0xff, count & 0xff, data, message, err);
}

X(GetSystemInformation, jbyte addr, B uid, B flags, B dsfid, B afi, B memory) { READER; return op_info(env, r, uid, flags, dsfid, afi, memory, NULL); }
X(LockBlock, jbyte addr, B uid, jbyte block, B err) { READER; return op_set(env, r, uid, LOCK_BLOCK, block & 0xff, err); }
X(LockDSFID, jbyte addr, B uid, B err) { READER; return op_set(env, r, uid, LOCK_DSFID, 0, err); }
X(LockAFI, jbyte addr, B uid, B err) { READER; return op_set(env, r, uid, LOCK_AFI, 0, err); }
X(WriteDSFID, jbyte addr, B uid, jbyte dsfid, B err) { READER; return op_set(env, r, uid, SET_DSFID, dsfid, err); }
X(WriteAFI, jbyte addr, B uid, jbyte afi, B err) { READER; return op_set(env, r, uid, SET_AFI, afi, err); }

/* ATQA 44 00 for a 7-byte UID, 04 00 for a 4-byte one. */
X(ISO14443A_1Request, jbyte mode, B cardType, B err)
{
    READER;
    unsigned char u[10];
    int n = op_card(env, r, u);
    r->sellen = r->authed = 0;
    if (!n) return R_NOTAG;
    arr_put(env, cardType, 0, (unsigned char[]) {n == 7 ? 0x44 : 0x04, 0}, 2);
    return R_SUCCESS;
}

static int anticoll(JNIEnv *env, B sn, int len)
{
    READER;
    unsigned char u[10];
    int n = op_card(env, r, u);
    if (n != len) return R_NOTAG;
    memcpy(r->sel, u, r->sellen = n);
    arr_put(env, sn, 0, u, n);
    return R_SUCCESS;
}

X(ISO14443A_1Anticoll, B sn, B err) { return anticoll(env, sn, 4); }
X(ISO14443A_1ULAnticoll, B sn, B err) { return anticoll(env, sn, 7); }

X(ISO14443A_1Select, B sn, B sak, B err)
{
    READER;
    unsigned char u[4];
    if (r->sellen != 4 || arr_get(env, sn, u, 4) != 4 || memcmp(u, r->sel, 4)) return R_NOTAG;
    arr_put1(env, sak, 0x08);
    return R_SUCCESS;
}

X(ISO14443A_1AuthKey, jbyte mode, jbyte sector, B key, B err)
{
    READER;
    r->authed = r->sellen == 4;
    return r->authed ? R_SUCCESS : R_NOTAG;
}

X(ISO14443A_1Read, jbyte block, B buffer, B err) { READER; return op_card_block(env, r, block & 0xff, buffer, 0); }
X(ISO14443A_1Write, jbyte block, B data, B err) { READER; return op_card_block(env, r, block & 0xff, data, 1); }

/* A selected card takes the command and answers with nothing. */
X(ISO14443A_1TransparentCommand, jbyte checkMode, jbyte timeout, jbyte len, B cmd, B rcvLen, B rcvData, B err)
{
    READER;
    if (!r->sellen) return R_NOTAG;
    arr_put1(env, rcvLen, 0);
    return R_SUCCESS;
}
