/*
 * Kinds of PDU, each with a numeric value; L2CAP framing encodes only CTRL and DATA.
 */
package com.braridex.violetta

enum class VPduType(val value: Int) {
    V_PDU_CTRL(0),
    V_PDU_DATA(1),
    V_PDU_MAX(2)
}
