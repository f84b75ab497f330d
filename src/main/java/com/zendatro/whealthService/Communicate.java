/*
 * Builds outgoing command packets and routes incoming BLE packets to the task objects held by the
 * OnBLEService passed in. generatePack frames a type and payload with a start byte, a
 * little-endian length, a version byte, a CRC8 header check, a CRC16 and an end byte, then hands
 * the packet to cmdToSend. package_prase tries three decoders in turn: fully framed responses, raw
 * ECG data while an ECG test runs, and the two-packet blood oxygen stream. The oxygen decoder
 * stores the first packet's CRC16 in ox_firstDataCrc to seed the check of the second, so the two
 * must arrive in that order.
 */
package com.zendatro.whealthService;

public class Communicate {
    private final static  String TAG = "Comunicate_task";
    private OnBLEService mBleService;


    public Communicate(OnBLEService ble) {
        this.mBleService = ble;

    }


    /**
     * Running CRC16 of the last accepted first oxygen packet, used as the seed for the next second
     * packet; set back to 0 after each second-packet check, which makes CRC16 start again from
     * 0xFFFF.
     */
    private int ox_firstDataCrc = 0;
    // 生成指令包

    public void generatePack( byte type, byte[] data) {
        int dataLength = data.length;
        // Nine framing bytes plus the payload; a 2-byte payload gives an 11-byte packet with CRC16
        // at bytes 8-9 and the end byte at 10.
        int packLength =  Protocol.LEN_START + Protocol.LEN_MSG_TYPE
                + Protocol.LEN_LENGTH + Protocol.LEN_CRC8+Protocol.LEN_BLUE_EDITION
                + data.length + Protocol.LEN_CRC16 + Protocol.LEN_END_BYTE ;
        byte[] pack = new byte[packLength];
        // startflag
        pack[Protocol.OFFSET_START] = (byte) Protocol.VALUE_START;
        // length
        pack[Protocol.OFFSET_LENGTH] = (byte) (dataLength & 0xFF);
        // Length goes low byte first in bytes 1-2, so only the low 16 bits of data.length are
        // sent.
        pack[Protocol.OFFSET_LENGTH + 1] = (byte) ((dataLength & 0xFF00) >> 8);
        //version
        pack[Protocol.OFFSET_BLUE_EDITION]= Protocol.VALUE_BLUE_EDITION;
        // msgType
        pack[Protocol.OFFSET_MSG_TYPE] = type;
        //CRC8
        int crc8 = Protocol.CRC8(pack, Protocol.OFFSET_CRC8);
        // The CRC8 covers bytes 0-4 (start, length, version, type), so all of them must be written
        // before this point.
        pack[Protocol.OFFSET_CRC8] = (byte) crc8;
        // data
        System.arraycopy(data, 0, pack,
                Protocol.OFFSET_DATA, data.length);
        // CRC16
        int crc16 = Protocol.CRC16(pack, packLength - Protocol.LEN_CRC16
                                            - Protocol.LEN_END_BYTE  ,0);
        // CRC16 covers everything from the start byte through the payload (packLength - 3 bytes)
        // and is stored low byte first, just before the end byte.
        pack[Protocol.OFFSET_DATA + data.length] = (byte) (crc16 & 0xFF);
        pack[Protocol.OFFSET_DATA + data.length  + 1] = (byte) ((crc16 & 0xFF00) >> 8);
        // endflag
        pack[Protocol.OFFSET_DATA + data.length  + 2] = (byte) Protocol.VALUE_END;

        mBleService.cmdToSend(pack);
    }

    // 解析指令包

    public void package_prase(byte[] data) {
        // True means the packet passed every framing check, even when its type is not dispatched,
        // so the stream decoders only see packets that fail those checks.
        boolean  common_result = common_package_prase(data);
        if(common_result ==false){
            //not a common package, try ecg
            boolean ecgResult = package_prase_ecg(data);
            if(ecgResult  ==false) {
                //not ecg, try ox
                package_prase_ox(data);
            }
        }
    }
    //响应指令解包
    public boolean common_package_prase(byte[] data) {

            // 校验包长
        if (data == null || data.length < Protocol.OFFSET_DATA + Protocol.LEN_CRC16 + Protocol.LEN_END_BYTE) {
            return false;
        }
        // The shortest frame accepted above is 9 bytes, an empty payload; the payload length is
        // read little-endian from bytes 1-2, as generatePack writes it.
        int dataLength = (data[Protocol.OFFSET_LENGTH] & 0xFF)
                + ((data[Protocol.OFFSET_LENGTH + 1] & 0xFF) << 8);

            // Payload may be at most 11 bytes (20 - 6 - 2 - 1), and the buffer must hold the whole
            // declared frame before any later index is read.
            if (dataLength > Protocol.SIZE_PACKAGE - Protocol.OFFSET_DATA - Protocol.LEN_CRC16 - Protocol.LEN_END_BYTE
                || data.length < Protocol.OFFSET_DATA + dataLength + Protocol.LEN_CRC16 + Protocol.LEN_END_BYTE) {
            return false;
        }
        // length is the index just past the payload where CRC16 starts, with the end byte at
        // length + 2; incoming frames must begin with START_BYTE_BLE (0x02), not the 0x01
        // generatePack writes.
        int length = Protocol.OFFSET_DATA + dataLength;


            // 校验头标志, 尾标志
            if (data[0] != Protocol.START_BYTE_BLE|| data[Protocol.OFFSET_BLUE_EDITION] !=Protocol.START_BYTE_COUNTS
                ||  (data[length+Protocol.LEN_CRC16]& 0xFF) != Protocol.VALUE_END) {
                return false;
            }
            // CRC8 is recomputed over bytes 0-4 and compared with byte 5.
            int pos = Protocol.OFFSET_CRC8;
            //校验CRC8
            int dataCrc8 = data[pos] & 0xFF;
            int crc8 = Protocol.CRC8(data, pos);
            if (crc8 != dataCrc8) {
                return false;
            }
            //校验CRC16
            int dataCrc16 = (data[length] & 0xFF)
                    + ((data[length + 1] & 0xFF)) * 256;
            // A seed of 0 starts this CRC16 fresh over bytes 0 to length - 1, compared with the
            // little-endian value after the payload.
            int crc16 = Protocol.CRC16(data, length  , 0);
            if (crc16 != dataCrc16) {
                return false;
            }
            byte[] payload = new byte[length - Protocol.OFFSET_DATA];
            System.arraycopy(data, Protocol.OFFSET_DATA, payload, 0, payload.length);


            // Unlisted types fall to default and are dropped, yet the method still returns true.
            switch (data[Protocol.OFFSET_MSG_TYPE]) {
                case Protocol.RESPONSE_CHECK_BATTARY:
                    mBleService.mBattery_task.dealBattry(payload);

                    break;
                case Protocol.SYS_ERROR:
                    mBleService.mSysError_task.dealSysError(payload);

                    break;
                case Protocol.RESPONSE_BLOOD_PRESSURE://血压数据，需要更新界面
                    mBleService.mBp_task.deal_bp_data(payload);

                    break;
                case Protocol.RESPONSE_BLOOD_SUGAR://血糖数据，需要更新界面
                    mBleService.mBs_task.deal_bs(payload);

                    break;
                case Protocol.RESPONSE_ELECTROCARDIOGRAM://心电数据，需要更新界面
                    mBleService.mEcg_task.deal_Ecg(payload);

                    break;
                case Protocol.RESPONSE_TEMPERATURE:
                    mBleService.mBt_task.deal_bt(payload);

                    break;
                case Protocol.CMD_ACK://手机端接收到设备端的确认指令
                    mBleService.mAck_task.deal_ack(payload);

                    break;
                default:

                    break;
            }


        return true;
    }
    //oxygen和ecg都是有数据发出来就一直发的，所以跟其他的命令分开，解析的时候分开解析
    private void package_prase_ox(byte[] data) {
         // Oxygen data arrives as a framed 20-byte first packet of type RESPONSE_BLOOD_OXYGEN and
         // an unframed second one; shorter buffers are ignored.
         if (data == null || data.length < Protocol.SIZE_PACKAGE) {
             return;
         }
         if(data[0] == Protocol.START_BYTE_BLE
                 && data[Protocol.OFFSET_BLUE_EDITION] == Protocol.START_BYTE_COUNTS
                 && data[Protocol.OFFSET_MSG_TYPE] == Protocol.RESPONSE_BLOOD_OXYGEN) {


             int crc8 = Protocol.CRC8(data,Protocol.OFFSET_CRC8);
             int dataCrc8 = data[Protocol.OFFSET_CRC8] & 0xFF;
             if (crc8 == dataCrc8) {
                 // The CRC16 runs over the whole first packet, header included, and is kept to
                 // seed the second packet's check.
                 ox_firstDataCrc = Protocol.CRC16(data, data.length , 0);
                 //取数据区的前14个字节
                 byte[] oxygenData = new byte[Protocol.OX_FIRST_DATA_SIZE];
                 // The 14 bytes after the 6-byte header go on, with true marking the first half.
                 System.arraycopy(data, Protocol.OFFSET_DATA, oxygenData, 0, oxygenData.length);

                 mBleService.mOx_task.deal_oxygen(oxygenData, true);
                 return;
             }
         }

        // 第二包: CRC16 接续第一包的校验值
        if((data[16]&0xff)==0) {
            // Reached by any packet not accepted as a first packet; a second packet needs a 0 at
            // byte 16 and the 0xFF end marker at byte 19.
            if ((data[19] & 0xff) == Protocol.VALUE_END) {
                // For a 20-byte packet this covers bytes 0-16; the seed is cleared before
                // comparing, so even a failed check uses up the pair.
                int crc16 = Protocol.CRC16(data, data.length - Protocol.LEN_END, ox_firstDataCrc);
                ox_firstDataCrc = 0;
                // The stored CRC is little-endian in bytes 17-18.
                int crcData = ((data[18] & 0xff)<<8) + (data[17] & 0xff);
                if (crc16 == crcData) {


                    byte[] oxygenData = new byte[Protocol.OX_SECOND_DATA_SIZE];
                    // The first 17 bytes go on with false marking the second half; 14 + 17 gives
                    // OX_DATA_SIZE 31.
                    System.arraycopy(data, 0, oxygenData, 0, oxygenData.length);

                    mBleService.mOx_task.deal_oxygen(oxygenData, false);
                }
            } else {
                return;
            }
        }
    }
    /**
     * Skips all framing checks: while an ECG test is enabled and ecgStep is above 0, every packet
     * that failed common parsing goes raw to dealEcgVal and is claimed, so the oxygen decoder
     * never sees it.
     */
    private boolean package_prase_ecg(byte[] data) {
        //ecg 属于第一次发出数据就不停发送过来,解析时不需要验证,所以在此额外解析
        if(mBleService.mEcg_task.queryEcgTestEnable()) {
            if (mBleService.mEcg_task.ecgStep > 0) {
                // Only step 1 advances, to 2, on the first such packet; higher steps stay as they
                // are.
                if(mBleService.mEcg_task.ecgStep == 1) {
                    mBleService.mEcg_task.ecgStep++;
                }
                mBleService.mEcg_task.dealEcgVal(data);
                return  true;
            }
                }
        return false;
    }

}
