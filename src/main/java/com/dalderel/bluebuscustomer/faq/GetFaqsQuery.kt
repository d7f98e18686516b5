/*
 * Defines a GraphQL query with no variables that fetches the FAQ list, where each entry has an
 * English and an Arabic question and answer. The query class gives Apollo the minified document,
 * the operation name and the operation id. Every parse overload ends in
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data. Data reads the list
 * field and hands each element to GetFrequentlyQuestion. In each class the order of
 * RESPONSE_FIELDS must match the indices used when reading and when marshalling.
 */
package com.dalderel.bluebuscustomer.faq

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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

class GetFaqsQuery : Query<GetFaqsQuery.Data, GetFaqsQuery.Data, Operation.Variables> {
    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data {
                // Delegates to the Data companion's invoke, which reads the single root list field
                // from the reader.
                return Data.invoke(responseReader)
            }
        }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The other three parse overloads all end here; the overloads without an adapter argument
        // pass ScalarTypeAdapters.DEFAULT.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The ByteString is written into an okio Buffer so that the BufferedSource overload does
        // the actual parsing.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Sends the full query text and does not use automatic persisted queries; only the scalar
        // adapters can vary here.
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString {
        // Same as the overload above, but uses the default scalar adapters.
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        // The caller decides whether persisted queries are used and whether the document text is
        // included. When the text is left out, the server has only the id from operationId to
        // identify the query.
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun wrapData(data: Data?): Data? {
        // The parsed data needs no wrapping, so it is returned unchanged; null stays null.
        return data
    }

    /**
     * The default __typename only applies when the class is built directly; invoke always takes
     * the value from the response instead.
     */
    data class GetFrequentlyQuestion(
        val __typename: String = "FrequentlyQuestions",
        val question_en: String,
        val answer_en: String,
        val question_ar: String,
        val answer_ar: String
    ){
        fun marshaller(): ResponseFieldMarshaller{
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // Indices 0 to 4 must stay in the same order as RESPONSE_FIELDS, or values
                    // would be written under the wrong field names.
                    writer.writeString(
                        RESPONSE_FIELDS[0],
                        __typename
                    )
                    writer.writeString(
                        RESPONSE_FIELDS[1],
                        question_en
                    )
                    writer.writeString(
                        RESPONSE_FIELDS[2],
                        answer_en
                    )
                    writer.writeString(
                        RESPONSE_FIELDS[3],
                        question_ar
                    )
                    writer.writeString(
                        RESPONSE_FIELDS[4],
                        answer_ar
                    )
                }
            }
        }

        companion object {
            /**
             * All five fields are declared non-optional, which matches the non-null reads in
             * invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("question_en", "question_en", null, false, null),
                ResponseField.forString("answer_en", "answer_en", null, false, null),
                ResponseField.forString("question_ar", "question_ar", null, false, null),
                ResponseField.forString("answer_ar", "answer_ar", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): GetFrequentlyQuestion {
                // Each !! throws NullPointerException if the response has null for that field, so
                // one missing answer fails the parse of the whole response.
                return GetFrequentlyQuestion(
                    __typename = reader.readString(RESPONSE_FIELDS.get(0))!!,
                    question_en = reader.readString(RESPONSE_FIELDS.get(1))!!,
                    answer_en = reader.readString(RESPONSE_FIELDS.get(2))!!,
                    question_ar = reader.readString(RESPONSE_FIELDS.get(3))!!,
                    answer_ar = reader.readString(RESPONSE_FIELDS.get(4))!!
                )
            }

            /**
             * Exposes invoke through the ResponseFieldMapper interface for callers that need a
             * mapper object.
             */
            fun Mapper(): ResponseFieldMapper<GetFrequentlyQuestion> {
                return object : ResponseFieldMapper<GetFrequentlyQuestion>{
                    override fun map(responseReader: ResponseReader): GetFrequentlyQuestion {
                        return invoke(responseReader)
                    }
                }
            }
        }
    }

    data class Data(
        val getFrequentlyQuestions: List<GetFrequentlyQuestion>
    ) : Operation.Data {


        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // Each list item is written as a nested object using that item's own
                    // marshaller. The safe call on list is there because the lambda parameter is
                    // nullable.
                    writer.writeList(
                        RESPONSE_FIELDS[0],
                        getFrequentlyQuestions
                    ) { list, listItemWriter ->
                        list?.forEach {
                            listItemWriter.writeObject(it.marshaller())
                        }
                    }
                }

            }
        }


        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("getFrequentlyQuestions", "getFrequentlyQuestions", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                // readList can return null, and the first !! turns that into an exception. The map
                // then rejects null items as well, so a list like [entry, null] throws and does
                // not yield a shorter list.
                return Data(
                    getFrequentlyQuestions = reader.readList<GetFrequentlyQuestion>(
                        RESPONSE_FIELDS[0]
                    ) { listItemReader ->
                        listItemReader.readObject<GetFrequentlyQuestion> { objectReader ->
                            GetFrequentlyQuestion.invoke(objectReader)
                        }
                    }!!.map { it!! }

                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data>{
                    override fun map(responseReader: ResponseReader): Data {
                        return invoke(responseReader)
                    }

                }
            }
        }


    }

    companion object {
        /**
         * Fixed identifier returned by operationId and used when the request body leaves out the
         * document text.
         */
        const val OPERATION_ID: String = "502cb92a5aef6d3ed18d5e16aa684a9651f37e8b42e3895f353f6a413483b7ec"
        /**
         * Minified once when the companion is initialised. The selected fields must match the
         * field names in GetFrequentlyQuestion.RESPONSE_FIELDS.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query getFaqs {\n" +
                    "  getFrequentlyQuestions {\n" +
                    "    __typename\n" +
                    "    question_en\n" +
                    "    answer_en\n" +
                    "    question_ar\n" +
                    "    answer_ar\n" +
                    "  }\n" +
                    "}"
        )
        /**
         * The name must match the operation name "getFaqs" declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "getFaqs"
            }
        }
    }
}
