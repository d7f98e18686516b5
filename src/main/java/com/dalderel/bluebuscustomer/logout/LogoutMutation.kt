/*
 * Defines a GraphQL logout mutation with no variables for the Apollo client. It supplies the query
 * text, operation id and name, builds request bodies through OperationRequestBodyComposer, and
 * turns response JSON into typed objects. The parse overloads all end in
 * SimpleOperationResponseParser, which is passed this operation. Its responseFieldMapper builds
 * Data, and Data's reader in turn builds the nested LogoutCustomer. Each data class keeps a
 * RESPONSE_FIELDS array, and its reader and its marshaller must both use the same index for the
 * same field.
 */
package com.dalderel.bluebuscustomer.logout

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

@Suppress("NAME_SHADOWING", "PackageDirectoryMismatch")
class LogoutMutation : Mutation<LogoutMutation.Data, LogoutMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Returns the shared empty variables object because the mutation declares no arguments, so
   * request bodies carry no variable values.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * Data serves as both the raw and the wrapped type, so wrapping returns its input unchanged,
   * null included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(_source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(_source, this, scalarTypeAdapters)

  /**
   * Writes the bytes into a fresh okio Buffer so the byte-string overload reuses the
   * BufferedSource parser above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(_source: BufferedSource): Response<Data> = parse(_source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the full query text and never enables automatic persisted queries; only the
   * scalar adapters differ from the no-argument overload below.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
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

  /**
   * The only overload that lets callers choose persisted-query mode and whether the query text is
   * sent.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
  }

  /**
   * logoutCustomer is nullable to match its response field, declared optional in RESPONSE_FIELDS,
   * so a null result object gives Data with a null property rather than a parse failure.
   */
  data class Data(
    val logoutCustomer: LogoutCustomer?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // When logoutCustomer is null, null is passed as the marshaller for the object field.
        writer.writeObject(RESPONSE_FIELDS[0], logoutCustomer?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forObject("logoutCustomer", "logoutCustomer", null, true, null)
      )

      /**
       * Reads the single object field and hands its nested reader to LogoutCustomer's invoke, so
       * Data(reader) can be called like a constructor.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
          Data(
          logoutCustomer = readObject<LogoutCustomer>(RESPONSE_FIELDS[0]) { reader ->
            LogoutCustomer(reader)
          }
          )
      }

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data(responseReader)
      }
    }
  }

  /**
   * The __typename default applies only when an instance is built by hand; the reader path always
   * supplies the value read from the response.
   */
  data class LogoutCustomer(
    val __typename: String = "loginResponse",
    val status: Boolean,
    val responseCode: Int?,
    val message: String,
    val token: String?,
    val code: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {

        writer.writeString(RESPONSE_FIELDS[0], __typename)

        writer.writeBoolean(RESPONSE_FIELDS[1], status)

        writer.writeInt(RESPONSE_FIELDS[2], responseCode)

        writer.writeString(RESPONSE_FIELDS[3], message)

        writer.writeString(RESPONSE_FIELDS[4], this@LogoutCustomer.token)

        writer.writeInt(RESPONSE_FIELDS[5], code)

      }
    }

    companion object {
      /**
       * The array order fixes the indexes used by both marshal and invoke: 0 __typename, 1 status,
       * 2 responseCode, 3 message, 4 token, 5 code. Reordering without updating both would read or
       * write the wrong field.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forBoolean("status", "status", null, false, null),
      ResponseField.forInt("responseCode", "responseCode", null, true, null),
      ResponseField.forString("message", "message", null, false, null),
      ResponseField.forString("token", "token", null, true, null),
      ResponseField.forInt("code", "code", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): LogoutCustomer = reader.run {
          // The !! on __typename, status and message matches their non-nullable field
          // declarations, so a missing value there throws during parsing, while responseCode,
          // token and code stay null.
          LogoutCustomer(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          status = readBoolean(RESPONSE_FIELDS[1])!!,
          responseCode = readInt(RESPONSE_FIELDS[2]),
          message = readString(RESPONSE_FIELDS[3])!!,
          token = readString(RESPONSE_FIELDS[4]),
          code = readInt(RESPONSE_FIELDS[5])
          )
      }

      fun Mapper(): ResponseFieldMapper<LogoutCustomer> = object : ResponseFieldMapper<LogoutCustomer> {
        override fun map(responseReader: ResponseReader): LogoutCustomer = LogoutCustomer(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(), so the client uses this constant wherever it identifies the
     * operation by id rather than by its text.
     */
    const val OPERATION_ID: String =
        "13a8f21c573bad6486c9dfaf8ff789e14101fb2d948f217668ef862b12e18c4e"

    /**
     * Minified once, when the companion object initializes; trimMargin first strips the leading
     * pipes and indentation.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation logout {
          |  logoutCustomer {
          |    __typename
          |    status
          |    responseCode
          |    message
          |    token
          |    code
          |  }
          |}
          """.trimMargin()
        )

    /**
     * name() returns "logout", the operation name from the query text, not the field name
     * logoutCustomer.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "logout"
    }
  }
}
