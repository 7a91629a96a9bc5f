/*
 * Lists the story entries, forty-eight in all, and each code is its entry's name in lowercase. The
 * first twenty-one entries use word codes. The rest are numbered.
 */
package com.torvolia.ai.children.bed.stories.core.domain.story

enum class Story(val code: String) {
    /**
     * CREATED has ordinal 0, so ordinals of the named entries run 0 to 19 through CONFIDENT, and
     * BRAVE2 is 20.
     */
    CREATED("created"),
    ADVENTURE("adventure"),
    FANTASTIC("fantastic"),
    LOVE("love"),
    EDUCATION("education"),
    FEAR("fear"),
    NATURE("nature"),
    FAMILY("family"),
    FUNNY("funny"),
    BRAVE("brave"),
    MYSTERIOUS("mysterious"),
    FRIENDSHIP("friendship"),
    KIND("kind"),
    PERSEVERANCE("perseverance"),
    CURIOSITY("curiosity"),
    RESPONSABILITY("responsability"),
    TOLERANCE("tolerance"),
    WISDOM("wisdom"),
    GRATITUDE("gratitude"),
    CONFIDENT("confident"),
    BRAVE2("brave2"),
    /**
     * From here each STORYnn has ordinal nn, for example STORY21 is 21 and STORY47 is 47.
     * Inserting an entry above shifts that match.
     */
    STORY21("story21"),
    STORY22("story22"),
    STORY23("story23"),
    STORY24("story24"),
    STORY25("story25"),
    STORY26("story26"),
    STORY27("story27"),
    STORY28("story28"),
    STORY29("story29"),
    STORY30("story30"),
    STORY31("story31"),
    STORY32("story32"),
    STORY33("story33"),
    STORY34("story34"),
    STORY35("story35"),
    STORY36("story36"),
    STORY37("story37"),
    STORY38("story38"),
    STORY39("story39"),
    STORY40("story40"),
    STORY41("story41"),
    STORY42("story42"),
    STORY43("story43"),
    STORY44("story44"),
    STORY45("story45"),
    STORY46("story46"),
    STORY47("story47"),
}
