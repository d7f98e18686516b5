/*
 * Defines a GraphQL mutation for the Apollo client that sends one cart token and reads back the
 * resulting cart's typename, id and token. The token travels in two ways: as a variable map and as
 * a marshaller that writes it into the request body. OperationRequestBodyComposer builds requests
 * from this operation. Replies go through SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data, which in turn builds the nested RemoveAllCartTickets. Reading
 * and marshalling in each nested class index the same RESPONSE_FIELDS array, so their order must
 * stay aligned.
 */
package com.dalderel.bluebuscustomer.cart

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.dalderel.bluebuscustomer.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException

/**
 * The data class equality and hashCode depend only on token, because the variables object is not a
 * constructor property.
 */
data class RemoveAllCartTicketsMutation(val token: String) : Mutation<RemoveAllCartTicketsMutation.Data, RemoveAllCartTicketsMutation.Data, Operation.Variables> {
  companion object {
    /**
     * Returned unchanged by operationId().
     */
    const val OPERATION_ID: String = "00c82ae6c2effabefe13517fb48b89fa31a2518656a0f78d656ea6173609b534"

    /**
     * Minified once, when the companion is first loaded. The ${'$'} escape puts a literal $token
     * into the GraphQL text instead of starting a Kotlin string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation removeAllCartTickets(${'$'}token: String!) {
          |  removeAllCartTickets(token: ${'$'}token) {
          |    __typename
          |    id
          |    token
          |  }
          |}
          """.trimMargin()
      )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "removeAllCartTickets"
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The anonymous variables object captures token and is kept out of Java serialization.
   */
  @Transient
  private val variables = object : Operation.Variables() {
      // Each call builds a new map holding the single "token" entry.
      override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put("token", token)
      }

      // Writes token as a string, matching the String! type declared in the document. Kotlin's
      // non-null String keeps a null from reaching the writer.
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("token", token)
      }
    }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Creates a new mapper on each call that only forwards to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
  }

  /**
   * Every parse overload ends here. A ByteString is first wrapped in a Buffer, and the overloads
   * without adapters use ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  /**
   * Both short overloads always send the full query document and never auto-persist. Only the
   * three-argument overload lets the caller change either choice.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
    )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )

  override fun operationId(): String = OPERATION_ID

  /**
   * The operation's data and its wrapped form are the same type, so the data is passed through as
   * is.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Mirrors the selection set of the mutation. __typename defaults to "Cart" when the object is
   * built directly rather than read from a response.
   */
  data class RemoveAllCartTickets(
    val __typename: String = "Cart",
    val id: String,
    val token: String
  ) {
    /**
     * Indices 0 to 2 must match the order of RESPONSE_FIELDS below. id goes through writeCustom
     * because its field is declared with CustomType.ID.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
        writer.writeString(RESPONSE_FIELDS[2], token)
      }

    companion object {
      operator fun invoke(reader: ResponseReader): RemoveAllCartTickets =
      reader.run {
          // If the response has null in a field declared non-null, `!!` throws here. In the same
          // case the `as String` cast on id fails as well.
          val __typename = readString(RESPONSE_FIELDS[0])!!
          val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField) as String
          val token = readString(RESPONSE_FIELDS[2])!!
          RemoveAllCartTickets(
            __typename = __typename,
            id = id,
            token = token
          )
        }

      /**
       * The false argument marks each field as non-nullable, which matches the `!!` checks in
       * invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID as ScalarType, null),
          ResponseField.forString("token", "token", null, false, null)
        )

      fun Mapper(): ResponseFieldMapper<RemoveAllCartTickets> = object : ResponseFieldMapper<RemoveAllCartTickets> {
        override fun map(responseReader: ResponseReader): RemoveAllCartTickets = invoke(responseReader)
      }
    }
  }

  data class Data(val removeAllCartTickets: RemoveAllCartTickets) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], removeAllCartTickets.marshaller())
      }

    companion object {
      operator fun invoke(reader: ResponseReader): Data =
      reader.run {
          // readObject hands a reader for the nested object to RemoveAllCartTickets. If the whole
          // object is null, `!!` rejects it.
          val removeAllCartTickets = readObject<RemoveAllCartTickets>(RESPONSE_FIELDS[0]) { reader ->
            RemoveAllCartTickets(reader)
          }!!
          Data(
            removeAllCartTickets = removeAllCartTickets
          )
        }

      /**
       * The arguments map ties the field's token argument to the operation variable named "token"
       * rather than to a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("removeAllCartTickets", "removeAllCartTickets", mapOf<String, Any>(
                "token" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "token"
          )), false, null)
        )

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = invoke(responseReader)
      }
    }
  }
}
