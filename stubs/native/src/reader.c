/* Stand-in for the reader driver libraries libtzf.so (com.milerio.hf.hflib) and, built with
 * -DRD01F, librd01f.so (com.milerio.rd01f.hflib): a simulated reader over the field of field.c.
 * Connecting succeeds on any port or address and gives a handle from 1; calls on another handle
 * answer 0x30. Inventories list the 15693 tags on the active antennas as 9-byte records (DSFID,
 * UID) or, for Inventory_Collection, 11-byte ones (DSFID, UID, RSSI, antenna from 0). */
#include <string.h>
#include "field.h"

#ifdef RD01F
#define FN(name) Java_com_milerio_rd01f_hflib_##name
#else
#define FN(name) Java_com_milerio_hf_hflib_##name
#endif
#define X(name, ...) JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject self, __VA_ARGS__)
#define READER reader_t *r = h >= 1 && h <= 8 && readers[h - 1].open ? &readers[h - 1] : NULL; if (!r) return R_NOLINK
typedef jbyteArray B;

static reader_t readers[8];
static unsigned char items[256][256];   /* SetTCPItem settings: length, then data */

static int open_reader(JNIEnv *env, jintArray handle)
{
    for (int i = 0; i < 8; i++)
        if (!readers[i].open) {
            reader_init(&readers[i]);
            int_put(env, handle, i + 1);
            return R_SUCCESS;
        }
    return R_NOLINK;
}

X(ConnectTcp, jstring addr, jint port, jintArray handle, jint log) { return open_reader(env, handle); }
X(ConnectRS232, jstring port, jint baud, jintArray handle, jint log) { return open_reader(env, handle); }
X(DisconnectRS232, jint h) { READER; r->open = 0; return R_SUCCESS; }
X(DisconnectTcp, jint h) { READER; r->open = 0; return R_SUCCESS; }
X(StopInventory, jint h) { READER; r->cursor = 0; return R_SUCCESS; }
X(OpenRf, jint h) { READER; r->rf = 1; return R_SUCCESS; }
X(CloseRf, jint h) { READER; r->rf = 0; return R_SUCCESS; }

X(GetReaderInfo, B version, B rfu, B type, B trType, B scanTime, jint h)
{
    READER;
    arr_put(env, version, 0, (unsigned char[]) {1, 0}, 2);
    arr_put(env, rfu, 0, (unsigned char[]) {3, 0}, 2);   /* 4 antennas */
    arr_put1(env, type, 0x60);
    arr_put1(env, trType, 0x01);
    arr_put1(env, scanTime, 10);
    return R_SUCCESS;
}

X(SetPower, jbyte power, jint h) { READER; r->power = power & 0xff; return R_SUCCESS; }
X(GetPower, B power, jint h) { READER; arr_put1(env, power, r->power); return R_SUCCESS; }

X(SetSafeThreshold, jbyte temp, jbyte swrInt, jbyte swrDec, jint h)
{
    READER;
    r->temp = temp & 0xff;
    r->swr_int = swrInt & 0xff;
    r->swr_dec = swrDec & 0xff;
    return R_SUCCESS;
}

X(GetSafeThreshold, B temp, B swrInt, B swrDec, jint h)
{
    READER;
    arr_put1(env, temp, r->temp);
    arr_put1(env, swrInt, r->swr_int);
    arr_put1(env, swrDec, r->swr_dec);
    return R_SUCCESS;
}

X(OperatingVoltage, B voltage, jint h) { READER; arr_put1(env, voltage, 12); return R_SUCCESS; }

X(GetReaderRunStatus, B paVolt, B paCur, B pwrForward, B pwrReverse, B temperature, jint h)
{
    READER;
    arr_put1(env, paVolt, 12);
    arr_put1(env, paCur, 1);
    arr_put1(env, pwrForward, r->power);
    arr_put1(env, pwrReverse, 0);
    arr_put1(env, temperature, 35);
    return R_SUCCESS;
}

/* SWR 1.10: the fraction byte is BCD, which the callers print as two hex digits */
X(GetAntennaSWR, B swrInt, B swrDec, jint h) { READER; arr_put1(env, swrInt, 1); arr_put1(env, swrDec, 0x10); return R_SUCCESS; }

X(GetActiveANT, B ant, jint h)
{
    READER;
    if (ant && (*env)->GetArrayLength(env, ant) >= 4)
        arr_put(env, ant, 0, (unsigned char[]) {r->ants >> 24, r->ants >> 16, r->ants >> 8, r->ants}, 4);
    else
        arr_put1(env, ant, r->ants);
    return R_SUCCESS;
}

X(GetNoiseMeasurement, B noise, jint h) { READER; arr_put1(env, noise, 10); return R_SUCCESS; }
X(SetActiveANT, jbyte ant, jint h) { READER; r->ants = ant & 0xff; return R_SUCCESS; }

/* Antenna masks are big-endian: the last byte holds antennas 8..1. */
static unsigned mask(JNIEnv *env, B a)
{
    unsigned char b[4];
    unsigned m = 0;
    int n = arr_get(env, a, b, 4);
    for (int i = 0; i < n; i++) m = m << 8 | b[i];
    return m;
}

X(SetAntenna, B ant, jint h) { READER; r->ants = mask(env, ant); return R_SUCCESS; }

X(Inventory_1Collection, jbyte option, B targetAnt, B data, jintArray count, jint h)
{
    READER;
    int n, ret = op_inventory(env, r, data, 11, mask(env, targetAnt), 1, &n);
    int_put(env, count, n);
    return ret;
}

/* Bit 2 of the state (6) starts an inventory; without it (2, 0x82) it fetches what did not fit. */
X(Inventory, jbyte state, B uid, jintArray count, jint h)
{
    READER;
    int n, ret = op_inventory(env, r, uid, 9, r->ants, state & 0x04, &n);
    int_put(env, count, n);
    return ret;
}

X(Inventory_1OnLine, jbyte state, B uid, jintArray count, jint h) { return FN(Inventory)(env, self, state, uid, count, h); }
X(Inventory_1OffLine, jbyte state, B uid, jintArray count, jint h) { return FN(Inventory)(env, self, state, uid, count, h); }

X(GetTagSNR, B uid, B snr, B noise, jint h) { READER; return op_snr(env, r, uid, snr, noise); }
X(ResetToReady, jbyte addr, B uid, B err, jint h) { READER; return op_set(env, r, uid, SET_PRESENT, 0, err); }

X(ReadSingleBlock, jbyte addr, B uid, jbyte block, B head, B data, B err, jint h)
{
    READER;
    return op_read(env, r, uid, block & 0xff, 1, data, head, err);
}

X(WriteSingleBlock, jbyte addr, B uid, jbyte block, B data, B err, jint h) { READER; return op_write(env, r, uid, block & 0xff, data, err); }

#ifdef RD01F
X(ReadMultipleBlock, jbyte addr, B uid, jbyte start, jbyte count, B security, B data, B err, jint h)
{
    READER;
    return op_read(env, r, uid, start & 0xff, count & 0xff, data, security, err);
}
#else
X(ReadMultipleBlock, jbyte addr, B uid, jbyte start, jbyte count, B err, B dsfid, B data, jint h)
{
    READER;
    int ret = op_read(env, r, uid, start & 0xff, count & 0xff, data, NULL, err);
    if (ret == R_SUCCESS) op_info(env, r, uid, NULL, dsfid, NULL, NULL, NULL);
    return ret;
}
#endif

X(LockBlock, jbyte addr, B uid, jbyte block, B err, jint h) { READER; return op_set(env, r, uid, LOCK_BLOCK, block & 0xff, err); }
X(WriteAFI, jbyte addr, B uid, jbyte afi, B err, jint h) { READER; return op_set(env, r, uid, SET_AFI, afi, err); }
X(LockAFI, jbyte addr, B uid, B err, jint h) { READER; return op_set(env, r, uid, LOCK_AFI, 0, err); }
X(WriteDSFID, jbyte addr, B uid, jbyte dsfid, B err, jint h) { READER; return op_set(env, r, uid, SET_DSFID, dsfid, err); }
X(LockDSFID, jbyte addr, B uid, B err, jint h) { READER; return op_set(env, r, uid, LOCK_DSFID, 0, err); }

X(SetTCPItem, jbyte no, jbyte len, B data, jint h)
{
    READER;
    unsigned char *item = items[no & 0xff];
    item[0] = (unsigned char) arr_get(env, data, item + 1, len & 0xff);
    return R_SUCCESS;
}

X(GetTCPItem, jbyte no, B len, B data, jint h)
{
    READER;
    unsigned char *item = items[no & 0xff];
    arr_put1(env, len, item[0]);
    arr_put(env, data, 0, item + 1, item[0]);
    return R_SUCCESS;
}

#ifdef RD01F
X(GetSystemInformation, jbyte addr, B uid, B flags, B dsfid, B afi, B memory, jint h)
{
    READER;
    return op_info(env, r, uid, flags, dsfid, afi, memory, NULL);
}
#else
X(GetSystemInformation, jbyte addr, B uid, B dsfid, B afi, B block, B ic, jint h)
{
    READER;
    return op_info(env, r, uid, NULL, dsfid, afi, block, ic);
}
#endif

X(SetEASAlarm, jbyte addr, B uid, jint h) { READER; return op_set(env, r, uid, SET_EAS, 1, NULL); }
X(ReSetEAS, jbyte addr, B uid, jint h) { READER; return op_set(env, r, uid, SET_EAS, 0, NULL); }
X(DetectEASAlarm, jbyte addr, B uid, jint h) { READER; return op_set(env, r, uid, DETECT_EAS, 0, NULL); }

#ifdef RD01F
X(ChangeTo15693, jint h) { READER; r->mode = MODE_15693; return R_SUCCESS; }
X(ChangeTo14443A, jint h) { READER; r->mode = MODE_14443A; return R_SUCCESS; }

/* The first 14443A card in the field, its UID's first 4 bytes. */
X(ISO14443A_1Inventory, B uid, jint h)
{
    READER;
    unsigned char u[10];
    if (!op_card(env, r, u)) return R_NOTAG;
    arr_put(env, uid, 0, u, 4);
    return R_SUCCESS;
}
#else
X(SetEASAlarm_1Tzf, jbyte addr, B uid, jint h) { return FN(SetEASAlarm)(env, self, addr, uid, h); }
X(ReSetEAS_1Tzf, jbyte addr, B uid, jint h) { return FN(ReSetEAS)(env, self, addr, uid, h); }
X(DetectEASAlarm_1Tzf, jbyte addr, B uid, jint h) { return FN(DetectEASAlarm)(env, self, addr, uid, h); }
#endif
