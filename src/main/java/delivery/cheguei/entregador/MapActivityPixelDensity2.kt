package delivery.cheguei.entregador

import android.content.res.Resources

object MapActivityPixelDensity2 : () -> Double {
    /**
     * System resources give the screen density, e.g. 2.0 on xhdpi.
     */
    override fun invoke(): Double = Resources.getSystem().displayMetrics.density.toDouble()
}
