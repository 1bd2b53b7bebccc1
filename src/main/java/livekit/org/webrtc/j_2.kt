package livekit.org.webrtc

abstract class j_2 {

    companion object {

        fun b(format: String?): Int = i_2.h(format)

        fun c(format: Int): List<s_2.c_2> = i_2.k(format)

        fun a(format: Int, width: Int, height: Int): b2_2 {
            val candidates = c(format)
            val sizes = candidates.map { b2_2(it.a, it.b) }
            return s_2.b(sizes, width, height)
        }
    }
}
