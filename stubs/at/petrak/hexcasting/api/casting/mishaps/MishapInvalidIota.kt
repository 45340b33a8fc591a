// Stand-in for Hex Casting's mishap for an iota of the wrong type.
package at.petrak.hexcasting.api.casting.mishaps

import at.petrak.hexcasting.api.casting.iota.Iota

class MishapInvalidIota(val perpetrator: Iota, val reverseIdx: Int, val expected: String) : RuntimeException(expected) {
    companion object {
        fun ofType(iota: Iota, reverseIdx: Int, name: String) = MishapInvalidIota(iota, reverseIdx, name)
    }
}
