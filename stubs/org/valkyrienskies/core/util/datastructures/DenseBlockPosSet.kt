// Stand-in for Valkyrien Skies' set of block positions.
package org.valkyrienskies.core.util.datastructures

import org.joml.Vector3ic

class DenseBlockPosSet : HashSet<Vector3ic>()
