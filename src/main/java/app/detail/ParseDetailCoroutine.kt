package app.detail

import com.sylerel.medical.app.data.models.Detail

fun AbstractDetailActivity.ParseDetailCoroutine(
    data: Detail
) {
    // Strips HTML tags from the name, so "<b>Red</b> Admiral" becomes "Red Admiral".
    printTitle = data.name.replace("<[^>]*>".toRegex(), "")

    // !!! ОБЯЗАТЕЛЬНО здесь заменить ссылку на твой живой, если потребуется !!!
    // !!! NECESSARIAMENTE substituir aqui o link para o seu vivo, se necessário !!!
    // !!! ASSOLUTAMENTE NECESSARIO sostituire il link qui con il vostro dal vivo, se necessario !!!

    val link = "https://app.example/butterflies"
    // The share text is the link, a space, then the snippet.
    shareText = "$link ${data.snippet}".trimIndent()
}
