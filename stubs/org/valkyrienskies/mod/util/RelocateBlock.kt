// Stand-in for Valkyrien Skies' move of a block, which then belongs to the ship given.
package org.valkyrienskies.mod.util

import net.minecraft.*
import org.valkyrienskies.core.api.ships.ServerShip
import org.valkyrienskies.core.impl.game.ships.ShipDataCommon
import org.valkyrienskies.mod.common.getShipManagingPos

fun relocateBlock(level: class_3218, from: class_2338, to: class_2338, doUpdate: Boolean, toShip: ServerShip?, rotation: class_2470) {
    (level.getShipManagingPos(from) as ShipDataCommon?)?.blocks?.remove(from)
    (toShip as ShipDataCommon?)?.blocks?.add(to)
}
