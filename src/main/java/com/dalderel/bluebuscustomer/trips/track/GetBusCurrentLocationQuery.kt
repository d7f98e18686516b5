/*
 * Fetches a trip's current tracking location by trip id as a GraphQL query and turns the reply
 * into nested Kotlin data classes. A caller builds the query with a trip id. The variables object
 * supplies that id under the name the query document declares, and composeRequestBody packs the
 * document and variables into a request body. Every parse overload ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data. Data then reads
 * GetTrip, and GetTrip reads an optional Tracking_location. Each of these reads with its own
 * RESPONSE_FIELDS array, whose indexes the read and write code share.
 */
package com.dalderel.bluebuscustomer.trips.track

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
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

data class GetBusCurrentLocationQuery(val trip_id: String) : Query<GetBusCurrentLocationQuery.Data, GetBusCurrentLocationQuery.Data, Operation.Variables> {
    /**
     * The trip id is exposed two ways, both under the key trip_id that $trip_id in the document
     * refers to: valueMap gives the raw map, and marshaller writes the id as the ID custom scalar.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["trip_id"] = trip_id
            return result
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeCustom("trip_id", CustomType.ID, trip_id)
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Delegates to Data.invoke, which is the entry point for reading the top-level object of a
     * response.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> GetBusCurrentLocationQuery.Data(responseReader) }

    /**
     * The other three parse overloads all end here: a ByteString is wrapped in an okio Buffer, and
     * missing adapters become ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Both short overloads pass autoPersistQueries false and withQueryDocument true, so the full
     * minified document goes into the body. Only the three-argument form lets a caller change
     * those flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun operationId(): String = OPERATION_ID

    /**
     * Data serves as both the raw and the wrapped type, so the input is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    data class Data(val getTrip: GetTrip) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], getTrip.marshaller())
        }

        companion object {
            /**
             * getTrip takes its id argument from the variable trip_id and is declared non-null by
             * the false flag, which matches the !! in invoke.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject(
                            "getTrip",
                            "getTrip",
                            mapOf("id" to mapOf("kind" to "Variable", "variableName" to "trip_id")),
                            false,
                            null
                    )
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // If the response has no getTrip object, !! throws NullPointerException, so
                // parsing fails instead of producing a Data.
                val getTrip: GetTrip = readObject<GetTrip>(RESPONSE_FIELDS[0]) { reader -> GetTrip(reader) }!!
                GetBusCurrentLocationQuery.Data(getTrip)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> Data(responseReader) }
        }
    }

    /**
     * __typename defaults to "Trip", but invoke always takes it from the response.
     * tracking_location is nullable because its field is marked optional with the true flag.
     */
    data class GetTrip(val __typename: String = "Trip", val tracking_location: Tracking_location?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // A null location passes a null marshaller, so the field is written as null.
            writer.writeObject(RESPONSE_FIELDS[1], tracking_location?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("tracking_location", "tracking_location", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): GetTrip = reader.run {
                val __typename: String = readString(RESPONSE_FIELDS[0])!!
                // readObject yields null when tracking_location is null, so GetTrip is still
                // built, just without a location.
                val tracking_location: Tracking_location? = readObject<Tracking_location>(RESPONSE_FIELDS[1]) { reader -> Tracking_location(reader) }
                GetBusCurrentLocationQuery.GetTrip(__typename, tracking_location)
            }

            fun Mapper(): ResponseFieldMapper<GetTrip> = ResponseFieldMapper { responseReader -> GetTrip(responseReader) }
        }
    }

    /**
     * Latitude and longitude stay as the strings received; nothing here parses them into numbers.
     */
    data class Tracking_location(val __typename: String = "TrackingLocations", val latitude: String, val longitude: String) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], latitude)
            writer.writeString(RESPONSE_FIELDS[2], longitude)
        }

        companion object {
            /**
             * The positions are fixed: 0 is __typename, 1 is latitude and 2 is longitude. Both
             * invoke and marshaller index by these positions, so reordering the array swaps
             * values.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("latitude", "latitude", null, false, null),
                    ResponseField.forString("longitude", "longitude", null, false, null)
            )

            /**
             * All three fields are required. Any missing one makes !! throw, which fails the whole
             * parse.
             */
            operator fun invoke(reader: ResponseReader): Tracking_location = reader.run {
                val __typename: String = readString(RESPONSE_FIELDS[0])!!
                val latitude: String = readString(RESPONSE_FIELDS[1])!!
                val longitude: String = readString(RESPONSE_FIELDS[2])!!
                GetBusCurrentLocationQuery.Tracking_location(__typename, latitude, longitude)
            }

            fun Mapper(): ResponseFieldMapper<Tracking_location> = ResponseFieldMapper { responseReader -> Tracking_location(responseReader) }
        }
    }

    companion object {
        /**
         * operationId() returns this value as is; nothing in this class derives it from
         * QUERY_DOCUMENT.
         */
        const val OPERATION_ID: String = "cf067d322f8947a73a5b5ec8a9f365afee19c3091e1948613908d8db1d3ae22e"

        /**
         * The document is minified once, when the companion is initialised. ${'$'} puts a literal
         * dollar sign in the raw string. The variable name must match the trip_id key used by
         * variables, and each selected field must match a RESPONSE_FIELDS entry.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
      |query getBusCurrentLocation(${'$'}trip_id: ID!) {
      |  getTrip(id: ${'$'}trip_id) {
      |    __typename
      |    tracking_location {
      |      __typename
      |      latitude
      |      longitude
      |    }
      |  }
      |}
     """.trimMargin()
        )

        /**
         * Reports getBusCurrentLocation, the same name the query document declares.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "getBusCurrentLocation"
        }
    }
}
