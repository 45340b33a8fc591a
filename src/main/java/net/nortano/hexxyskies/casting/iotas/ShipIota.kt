package net.nortano.hexxyskies.casting.iotas

import at.petrak.hexcasting.api.casting.iota.Iota

/** Names a ship by its id. */
data class ShipIota(val id: Long, val slug: String?) : Iota
