// Stand-in for Hex Casting's casting environment.
package at.petrak.hexcasting.api.casting.eval

import net.minecraft.class_243
import net.minecraft.class_3218

class CastingEnvironment(val world: class_3218, val caster: class_243, var media: Long) {
    fun isVecInAmbit(vec: class_243) = vec.method_1022(caster) <= 32.0
}
