/*
 * Holds one historyEntity row with the same nine fields and types that the query mappers receive;
 * toString prints each field on its own line.
 */
package database

data class HistoryEntity(
  val id: Long,
  val idChatGpt: String?,
  val isFromChatGpt: Long,
  val uiCode: String,
  val isFav: Long,
  val prompt: String,
  val title: String,
  val story: String,
  val timestamp: Long
) {
  override fun toString(): String = """
  |HistoryEntity [
  |  id: $id
  |  idChatGpt: $idChatGpt
  |  isFromChatGpt: $isFromChatGpt
  |  uiCode: $uiCode
  |  isFav: $isFav
  |  prompt: $prompt
  |  title: $title
  |  story: $story
  |  timestamp: $timestamp
  |]
  """.trimMargin()
}
