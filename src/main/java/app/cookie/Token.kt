package app.cookie

/** A country of the phone-code list: its code, its name and its dialling code (AppUtil.getPhoneNumber). */
data class Token(val issuer: String, val secret: String, val key: String)
